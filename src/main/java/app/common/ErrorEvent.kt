/*
 * Lets app.common code use the model error types under local names.
 */
package app.common

typealias ErrorEvent = model.ErrorEvent
typealias ErrorType = model.ErrorType
