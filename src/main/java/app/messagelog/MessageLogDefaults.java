/*
 * Ten specs built from small int constructor arguments, held in public static final fields so
 * every caller shares the same objects.
 */
package app.messagelog;

import app.avatar.AvatarSpec;
import app.messaging.ui.DispatchFunction1;
import app.reaction.ReactionSpec;
import app.sorting.SortSpec;

/**
 * Shared instances created once when the class is loaded.
 */
public abstract class MessageLogDefaults {

  /**
   * Being abstract, the class cannot be instantiated directly, and it declares no members besides
   * these fields.
   */
  public static final DispatchFunction1 pendingSpec = new DispatchFunction1(12);
  public static final DispatchFunction1 sendingSpec = new DispatchFunction1(13);
  public static final SortSpec bubbleSpec = new SortSpec(11);
  public static final DispatchFunction1 failedSpec = new DispatchFunction1(14);
  public static final SortSpec groupSpec = new SortSpec(12);
  public static final DispatchFunction1 headerSpec = new DispatchFunction1(15);
  public static final AvatarSpec avatarSpec = new AvatarSpec(5);
  public static final ReactionSpec reactionSpec = new ReactionSpec(20);
  public static final SortSpec footerSpec = new SortSpec(13);
  public static final DispatchFunction1 timestampSpec = new DispatchFunction1(16);
}
