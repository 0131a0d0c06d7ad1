// Stand-in: CameraX's feature-group support status, the base of the statuses in feature/status.
package feature.status

internal interface FeatureSupportStatus
