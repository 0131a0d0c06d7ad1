package api

/** The environment the SDK's API clients run in; the session keeps it with its clients. */
class ApiEnvironment
