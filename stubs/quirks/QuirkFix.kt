// Stand-in: a CameraX quirk (not served) that DependencyProvider index 15 builds.
package quirks

class QuirkFix
