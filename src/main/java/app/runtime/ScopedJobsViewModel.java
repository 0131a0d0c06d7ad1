/*
 * When the view model is cleared, walks every entry of the jobs table, an int-keyed map whose
 * values are lists of ScopedJob. For each job it cancels any pending work and drops the reference.
 * It then marks the owner's tracker disposed and inactive and notifies it.
 */
package app.runtime;

import androidx.lifecycle.ViewModel;

import androidx.collection.IntObjectMap;
import collections.IntObjectTables;
import androidx.collection.MutableIntObjectMap;
import androidx.collection.ObjectList;
import snapshots.CancellableTask;
import tracking.JobTracker;

// Cancels every tracked job when the view model is cleared.
public final class ScopedJobsViewModel extends ViewModel {
	public final MutableIntObjectMap jobs;

	public ScopedJobsViewModel() {
		MutableIntObjectMap empty = IntObjectTables.EMPTY;
		this.jobs = new MutableIntObjectMap();
	}

	@Override
	public final void onCleared() {
		IntObjectMap table = this.jobs;
		int[] keys = table.keys;
		Object[] values = table.values;
		long[] metadata = table.metadata;
		// With lastGroup = metadata.length - 2, a metadata array of length 1 gives -1 and nothing
		// is visited.
		int lastGroup = metadata.length - 2;
		if (lastGroup >= 0) {
			int group = 0;
			// Walks the table's metadata in groups of eight slots and visits every occupied one.
			while (true) {
				long word = metadata[group];
				// The slots of a group are scanned only when its word fails this mask test.
				if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
					// Gives 8 for every group before the last and 7 for the last: at group ==
					// lastGroup, ~0 >>> 31 is 1, while earlier the difference is negative, its
					// complement is non-negative, and the shift gives 0.
					int slotCount = 8 - (~(group - lastGroup) >>> 31);
					for (int slot = 0; slot < slotCount; slot++) {
						// The low byte holds this slot's metadata, where a value below 128 marks
						// it occupied; the word then shifts right eight bits for the next slot.
						if ((0xffL & word) < 128L) {
							int index = (group << 3) + slot;
							int key = keys[index];
							ObjectList vector = (ObjectList) values[index];
							Object[] content = vector.content;
							int size = vector.getSize();
							for (int i = 0; i < size; i++) {
								ScopedJob job = (ScopedJob) content[i];
								CancellableTask pendingWork = job.pendingWork;
								if (pendingWork != null) {
									pendingWork.cancel();
								}
								job.pendingWork = null;
								JobTracker tracker = (JobTracker) job.owner.state;
								tracker.disposed = true;
								tracker.active = false;
								tracker.notifyStateChanged();
							}
						}
						word >>= 8;
					}
					// Only the last group has fewer than eight slots, so the walk ends there.
					if (slotCount != 8) {
						return;
					}
				}
				if (group == lastGroup) {
					return;
				}
				group++;
			}
		}
	}
}
