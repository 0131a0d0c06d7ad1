// Stand-in: media3's ExoMediaDrm.OnEventListener (not served here).
package callbacks

interface EventListener
