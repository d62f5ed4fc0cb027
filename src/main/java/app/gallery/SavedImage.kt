/*
 * Lets app.gallery code use image.SavedImage under a local name; both names denote one type.
 */
package app.gallery

typealias SavedImage = image.SavedImage
