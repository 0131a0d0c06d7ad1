// The app's name for Guava's MoreExecutors; handed on.
package executors

typealias DirectExecutors = com.google.common.util.concurrent.MoreExecutors
