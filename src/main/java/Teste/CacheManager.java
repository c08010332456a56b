/*
 * Tracks per-period entries keyed by generated string ids and decides which one is active as
 * playback events arrive. onRequest is the entry point for each event. It moves activeKey to the
 * matching entry, creating one through findOrCreateEntry if needed, and then runs commitEntry.
 * commitEntry drops stale events, marks entries prepared and, the first time the active entry is
 * committed with a non-grouped id, restarts the listener's session under that entry's uid. An
 * empty timeline instead ends the active entry through updateSequence, whose stored lastSeq raises
 * the lower bound for later events. Only commitEntry is synchronized.
 */
package Teste;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class CacheManager {
   public static final Random random = new Random();
   /**
    * Source of new entry ids; each value it returns is cast to String and used both as the map key
    * and as the entry's uid.
    */
   public static final IndexedSupplier idSource = new IndexedSupplier(5);
   public final TimelineWindow requestQueue = new TimelineWindow();
   public final TimelinePeriod fetchState = new TimelinePeriod();
   public final WindowInfo window = new WindowInfo();
   /**
    * Maps entry uid to PeriodInfoHolder; entries are added only by findOrCreateEntry and nothing
    * in this class removes them.
    */
   public final HashMap entries = new HashMap();
   public SessionListener listener;
   /**
    * Uid of the active entry; null at start and again after an empty-timeline event, until the
    * next request sets it.
    */
   public String activeKey;
   public MediaTimeline cachePolicy = MediaTimeline.EMPTY;
   /**
    * Sequence of the last ended active entry; -1 until one ends, so the lower bound lastSeq + 1
    * starts at 0.
    */
   public long lastSeq = -1L;

   public final synchronized void commitEntry(PlaybackEvent timeline) {
      if (timeline.mediaTimeline.isEmpty()) {
         return;
      }
      PeriodId tag = timeline.periodId;
      if (tag != null) {
         long sequence = tag.sequence;
         PeriodInfoHolder active = (PeriodInfoHolder)this.entries.get(this.activeKey);
         long minimum;
         // Lower bound for accepted sequences: the active entry's recorded position, or lastSeq +
         // 1 when there is no active entry or its position is still unset (-1). Example: lastSeq 4
         // and no active entry gives 5, so an event with sequence 3 returns early and one with
         // sequence 5 goes on.
         if (active == null || (minimum = active.requestedPositionUs) == -1L) {
            minimum = this.lastSeq + 1L;
         }

         // Events older than the active entry are ignored.
         if (sequence < minimum) {
            return;
         }

         active = (PeriodInfoHolder)this.entries.get(this.activeKey);
         // An active entry that has no position yet only accepts events from its own window index;
         // events for any other window are dropped here.
         if (active != null && active.requestedPositionUs == -1L && active.windowIndex != timeline.windowIndex) {
            return;
         }
      }

      PeriodInfoHolder entry = this.findOrCreateEntry(timeline.windowIndex, timeline.periodId);
      // The first committed entry becomes active when no key is set yet.
      if (this.activeKey == null) {
         this.activeKey = entry.uid;
      }

      // For a grouped id, a companion content entry keyed by uid, sequence and groupIndex is also
      // created. The first time it is seen, it is marked prepared after the period is loaded into
      // fetchState.
      if (timeline.periodId != null && timeline.periodId.isGrouped()) {
         PeriodId source = timeline.periodId;
         PeriodId contentId = new PeriodId(source.uid, source.sequence, source.groupIndex);
         PeriodInfoHolder contentEntry = this.findOrCreateEntry(timeline.windowIndex, contentId);
         if (!contentEntry.isPrepared) {
            contentEntry.isPrepared = true;
            timeline.mediaTimeline.getPeriodByUid(timeline.periodId.uid, this.fetchState);
            TimelinePeriod period = this.fetchState;
            int groupIndex = timeline.periodId.groupIndex;
            Math.max(0L, MediaUtil.toMillis(period.groups.getGroup(groupIndex).time) + MediaUtil.toMillis(this.fetchState.positionInWindowUs));
         }
      }

      if (!entry.isPrepared) {
         entry.isPrepared = true;
      }

      // isSkipped makes this block run at most once per entry, but the session is restarted only
      // for a missing or non-grouped period id, so a grouped period never opens its own session.
      if (entry.uid.equals(this.activeKey) && !entry.isSkipped) {
         entry.isSkipped = true;
         SessionListener sessionListener = this.listener;
         String uid = entry.uid;
         PeriodId periodId = timeline.periodId;
         if (periodId == null || !periodId.isGrouped()) {
            // The old session is closed before sessionId and builder are replaced and the new
            // timeline is applied.
            sessionListener.closeSession();
            sessionListener.sessionId = uid;
            sessionListener.builder = MetricsCompat.finishBuilder(MetricsCompat.configureBuilder(MetricsCompat.createBuilder()));
            sessionListener.applyTimeline(timeline.mediaTimeline, timeline.periodId);
         }
      }
   }

   public final void onRequest(PlaybackEvent timeline) {
      MediaTimeline eventTimeline = timeline.mediaTimeline;
      int windowIndex = timeline.windowIndex;
      PeriodId periodId = timeline.periodId;
      HashMap entries = this.entries;
      // An empty timeline ends the active entry, if any, instead of creating or switching entries.
      if (eventTimeline.isEmpty()) {
         if (this.activeKey != null) {
            PeriodInfoHolder active = (PeriodInfoHolder)entries.get(this.activeKey);
            this.updateSequence(active);
         }
         return;
      }

      // The previous active entry is read before activeKey moves, so the grouped check below can
      // compare against it.
      PeriodInfoHolder previous = (PeriodInfoHolder)entries.get(this.activeKey);
      this.activeKey = this.findOrCreateEntry(windowIndex, periodId).uid;
      this.commitEntry(timeline);
      if (periodId != null) {
         long sequence = periodId.sequence;
         if (periodId.isGrouped()) {
            // If the previous entry already sits at this sequence with the same groupIndex and
            // indexInGroup, nothing more is added. Otherwise an entry for the plain (uid,
            // sequence) id is ensured.
            if (previous != null && previous.requestedPositionUs == sequence) {
               PeriodId previousId = previous.periodId;
               if (previousId != null && previousId.groupIndex == periodId.groupIndex && previousId.indexInGroup == periodId.indexInGroup) {
                  return;
               }
            }

            this.findOrCreateEntry(windowIndex, new PeriodId(periodId.uid, sequence));
         }
      }
   }

   /**
    * Called when the active entry ends: lastSeq stays unchanged when the entry never got a
    * position, and activeKey is cleared in every case.
    */
   public final void updateSequence(PeriodInfoHolder holder) {
      long position = holder.requestedPositionUs;
      if (position != -1L) {
         this.lastSeq = position;
      }

      this.activeKey = null;
   }

   /**
    * Scans every entry in two steps. First, unset entries in the same window get the requested
    * sequence as their position when it passes their owner's lower bound. Then the matching entry
    * with the lowest position is returned, or a new entry when none matches.
    */
   public final PeriodInfoHolder findOrCreateEntry(int windowIndex, PeriodId mediaPeriodId) {
      HashMap entries = this.entries;
      PeriodInfoHolder best = null;
      long delta = Long.MAX_VALUE;
      for (PeriodInfoHolder holder : (Collection<PeriodInfoHolder>)entries.values()) {
         long position = holder.requestedPositionUs;
         PeriodId holderPeriodId = holder.periodId;
         if (position == -1L && windowIndex == holder.windowIndex && mediaPeriodId != null) {
            long sequence = mediaPeriodId.sequence;
            CacheManager owner = holder.timeline;
            PeriodInfoHolder current = (PeriodInfoHolder)owner.entries.get(owner.activeKey);
            long minimum;
            if (current == null || (minimum = current.requestedPositionUs) == -1L) {
               minimum = owner.lastSeq + 1L;
            }

            if (sequence >= minimum) {
               holder.requestedPositionUs = sequence;
            }
         }

         // A null id matches any entry in the same window. Otherwise an entry without an id
         // matches only a non-grouped id whose sequence equals its position. An entry with an id
         // must have equal sequence, groupIndex and indexInGroup.
         if (mediaPeriodId == null) {
            if (windowIndex != holder.windowIndex) {
               continue;
            }
         } else {
            long sequence = mediaPeriodId.sequence;
            if (holderPeriodId == null
                  ? mediaPeriodId.isGrouped() || sequence != holder.requestedPositionUs
                  : sequence != holderPeriodId.sequence || mediaPeriodId.groupIndex != holderPeriodId.groupIndex || mediaPeriodId.indexInGroup != holderPeriodId.indexInGroup) {
               continue;
            }
         }

         // An unset position (-1) always takes over, since it fails the first test; a set position
         // wins only when below the best so far. Example: matches at 7 then 3 leave best at 3. A
         // tie replaces best only when both entries have period ids.
         long holderPosition = holder.requestedPositionUs;
         if (holderPosition != -1L && holderPosition >= delta) {
            if (holderPosition == delta) {
               int sdkVersion = MediaUtil.sdkVersion;
               if (best.periodId != null && holderPeriodId != null) {
                  best = holder;
               }
            }
            continue;
         }

         best = holder;
         delta = holderPosition;
      }

      // No match: a new entry owned by this manager is stored under a fresh id with the given
      // window index and period id.
      if (best == null) {
         String id = (String)idSource.get();
         best = new PeriodInfoHolder(this, id, windowIndex, mediaPeriodId);
         entries.put(id, best);
      }

      return best;
   }
}
