/*
 * Re-exports image.SavedImage under the gallery package name.
 */
package gallery

typealias SavedImage = image.SavedImage
