// Name of the Play services client stand-in (app.services.ServiceClient).
package client

typealias BaseClient = app.services.ServiceClient
