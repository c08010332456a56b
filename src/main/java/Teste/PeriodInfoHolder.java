/*
 * Tracks one period's position so events can be tested for coming after it, and its window index
 * can be remapped when the timeline changes. It keeps a window index, the PeriodId's sequence (or
 * -1 when there is none) and the PeriodId itself only when it is grouped. updatePeriodIndex uses
 * the CacheManager's shared window and request objects as scratch, so their earlier contents are
 * overwritten.
 */
package Teste;

public final class PeriodInfoHolder {
   public boolean isPrepared;
   public boolean isSkipped;
   public int windowIndex;
   public final String uid;
   public PeriodId periodId;
   public long requestedPositionUs;
   public final CacheManager timeline;

   public PeriodInfoHolder(CacheManager timeline, String id, int windowIndex, PeriodId periodId) {
      this.timeline = timeline;
      this.uid = id;
      this.windowIndex = windowIndex;
      long position;
      if (periodId == null) {
         position = -1L;
      } else {
         position = periodId.sequence;
      }

      this.requestedPositionUs = position;
      // A non-grouped id contributes only its sequence; the periodId field stays null.
      if (periodId != null && periodId.isGrouped()) {
         this.periodId = periodId;
      }

   }

   public boolean isFollowingPeriod(EventInfo event) {
      PeriodId eventPeriod = event.periodId;
      Timeline eventTimeline = event.timeline;
      boolean following = true;
      // An event without a period id follows only when it is in a different window.
      if (eventPeriod == null) {
         if (this.windowIndex == event.windowIndex) {
            following = false;
         }

         return following;
      } else {
         long requested = this.requestedPositionUs;
         // With no recorded sequence, no period-bearing event counts as following.
         if (requested == -1L) {
            return false;
         } else if (eventPeriod.sequence > requested) {
            return true;
         } else {
            PeriodId current = this.periodId;
            if (current == null) {
               return false;
            } else {
               int currentGroup = current.groupIndex;
               long currentPosition = current.sequence;
               int eventIndex = eventTimeline.indexOf(eventPeriod.uid);
               int currentIndex = eventTimeline.indexOf(current.uid);
               // An event with an earlier sequence, or earlier in the event's timeline, does not
               // follow.
               if (eventPeriod.sequence < currentPosition) {
                  return false;
               } else if (eventIndex < currentIndex) {
                  return false;
               } else {
                  if (eventIndex <= currentIndex) {
                     // At the same timeline index, a grouped event follows only with a later
                     // group, or the same group and a later indexInGroup. With current (1,2):
                     // (1,3) and (2,0) follow, while (1,2) and (0,5) don't.
                     if (eventPeriod.isGrouped()) {
                        int eventGroup = eventPeriod.groupIndex;
                        int eventIndexInGroup = eventPeriod.indexInGroup;
                        if (eventGroup <= currentGroup && (eventGroup != currentGroup || eventIndexInGroup <= current.indexInGroup)) {
                           return false;
                        }

                        return true;
                     }

                     // A non-grouped event at the same index follows unless its nextGroupIndex is
                     // set (not -1) and at or before the current group.
                     int nextGroup = eventPeriod.nextGroupIndex;
                     if (nextGroup != -1 && nextGroup <= currentGroup) {
                        return false;
                     }
                  }

                  return true;
               }
            }
         }
      }
   }

   public boolean updatePeriodIndex(Timeline oldTimeline, Timeline newTimeline) {
      int index = this.windowIndex;
      resolve: {
         // While the index is still a window of the old timeline, it is remapped through its
         // periods. Otherwise it only has to fit the new timeline's window count.
         if (index < oldTimeline.windowCount()) {
            CacheManager manager = this.timeline;
            WindowInfo window = manager.window;
            oldTimeline.getWindow(index, window);

            // Map the window onto the new timeline through the first of its periods still present there.
            for(int periodIndex = window.firstPeriodIndex; periodIndex <= window.lastPeriodIndex; ++periodIndex) {
               int newPeriodIndex = newTimeline.indexOf(oldTimeline.uidAt(periodIndex));
               if (newPeriodIndex != -1) {
                  index = newTimeline.getPeriod(newPeriodIndex, manager.requestQueue, false).windowIndex;
                  break resolve;
               }
            }

            // None of the window's periods survives in the new timeline.
            index = -1;
         } else if (index >= newTimeline.windowCount()) {
            index = -1;
         }
      }

      this.windowIndex = index;
      // True only when the window resolved and any grouped period still exists in the new
      // timeline.
      return index != -1 && (this.periodId == null || newTimeline.indexOf(this.periodId.uid) != -1);
   }
}
