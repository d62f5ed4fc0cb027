/*
 * Re-exports the model package's error types under the error package.
 */
package error

typealias ErrorEvent = model.ErrorEvent
typealias ErrorType = model.ErrorType
