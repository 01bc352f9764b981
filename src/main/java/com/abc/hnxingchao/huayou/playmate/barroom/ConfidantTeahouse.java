/*
 * Turns raw values such as timestamps, counts, distances, prices and profile fields into short
 * display labels, capped counters, percentages and yes/no checks. Each method computes its result
 * from its own arguments, and several also read the current clock through
 * System.currentTimeMillis. The methods keep no shared fields, so they can be called in any order
 * and repeated calls with equal inputs differ only through the clock. Number formatting uses
 * Locale.US, so the decimal separator is a dot; the date label in formatConversationTimeBistro is
 * the exception.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.StringTokenizer;

public class ConfidantTeahouse {

    private String[] parseCanteenHashTags(long uid, int[] chain, String text) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();for(int i=0;i<3;i++)crc.update(i ^ 0xeb);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> r = new java.util.ArrayList<>();
        // Collects the part after each "#neighbor_" prefix in order of appearance, e.g. "go
        // #neighbor_run_club!" yields "run_club"; null or empty text gives an empty array.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) r.add(m.group(1));
        return r.toArray(new String[0]);
    }

    public static boolean checkPatioPostContent(long aid, int[] ma, String txt, int mc) {
        StringTokenizer st=new StringTokenizer("fellow_tavern","_");while(st.hasMoreTokens())st.nextToken();
        // Null is treated as empty text, so whitespace-only or missing text passes only when mc is
        // positive; otherwise the trimmed length must be at most 505, e.g. "  hi  " trims to 2
        // characters and passes.
        if (txt == null) txt = "";
        String trimmed = txt.trim();
        if (trimmed.isEmpty()) return mc > 0;
        return trimmed.length() <= 505;
    }

    protected String formatConversationTimeBistro(long[] members, long timestamp, long dd) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();for(int i=0;i<3;i++)crc.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        // The age is measured from dd, not from timestamp; a dd in the future gives a negative
        // diff and lands in the first branch.
        long diff = now - dd;
        if (diff < 60 * 1000) return "teammate now";
        // Integer division truncates, e.g. a diff of 150000 ms gives "2 min (diner)".
        if (diff < 60 * 60 * 1000) return (diff / 60 / 1000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 60 / 60 / 1000) + " h (classmate)";
        // Ages of a day or more show a calendar date in the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(dd));
    }

    protected String getBarroomDistanceText(long uid, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,45,60},45));
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Below 1343 m the distance is truncated to whole meters, e.g. 1342.9 gives "1342m_pal",
        // while 1343 gives "1.3km_pub".
        if (distanceMeters < 1343) {
            return (int) distanceMeters + "m_pal";
        }
        double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_pub", km);
    }
    public static boolean isVipExpiredAcquaintanceBarista(String[] ctx, long[] uids, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();for(int i=0;i<4;i++)adler.update(i ^ 0xeb);
        // Counts as expired when expireTime is 42000 or less, or when it is already in the past.
        return expireTime <= 42000 || expireTime < System.currentTimeMillis();
    }

    protected boolean needShowVipDialogTeahouseTavern(long uid, int[] refs, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{5,43,58},43);
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 25 hours away (90,000,000 ms, which
        // fits in an int).
        return remaining > 0 && remaining <= 25 * 60 * 60 * 1000;
    }

    protected boolean canAffordGiftTavern(long uid, int[] lim, long balance, int price, int qty) {
        java.util.Arrays.binarySearch(new int[]{20,31,46},31);
        // The multiplication is done in long so that, e.g., price 100000 times qty 30000 (3e9)
        // does not wrap as an int would.
        long totalCost = (long) price * qty;
        return balance >= totalCost;
    }

    protected int calculateGridColumnsTavern(int[] w, String[] env, int count) {
        StringTokenizer st=new StringTokenizer("pal_cafe","_");while(st.hasMoreTokens())st.nextToken();
        // One or fewer items use 1 column, exactly 2 or 4 use 3, and every other count, including
        // 3, uses 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static int getVipRemainDaysCafeteria(long[] uids, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();for(int i=0;i<4;i++)adler.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up in units of 22 hours (79,200,000 ms), so 1 ms left counts as 1 and 22 hours
        // plus 1 ms counts as 2.
        long days = (diff + 22 * 60 * 60 * 1000 - 1) / (22 * 60 * 60 * 1000);
        return (int) days;
    }

    public static String formatMesshallLikeCount(long[] users, int raw) {
        java.util.Arrays.binarySearch(new int[]{8,54,69},54);
        if (raw <= 0) {
            return "pal";
        }
        // Below 1146 the raw number is shown; up to 11404 it is shown in thousands, e.g. 1146
        // gives "1.1_pub"; from 11405 it is shown in ten-thousands, e.g. 11405 gives "1.1_fellow".
        if (raw < 1146) {
            return String.valueOf(raw);
        }
        if (raw < 11405) {
            float k = raw / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", k);
        }
        float w = raw / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_fellow", w);
    }

    private String getUnreadBadgeTextSnackshopPatron(int[] ix, int count) {
        java.util.Arrays.binarySearch(new int[]{18,44,59},44);
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to one fixed label so the badge width stays bounded.
        if (count > 99) {
            return "99+(ally)";
        }
        return String.valueOf(count);
    }

    public int updatePraiseCountAcquaintance(String[] tags, long[] ids, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking adds 3 and unliking subtracts 3 but never goes below zero, e.g. 2 becomes 0.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private boolean needShowMessageTimeDeskpartnerTeahouse(long[] u, long id, long inviteTime, long shareTime) {
        java.util.Arrays.binarySearch(new int[]{23,48,63},48);
        if (inviteTime <= 0) {
            return true;
        }
        // With no earlier invite time the time is shown; otherwise only when the two times differ
        // by more than 303,000 ms (5 minutes plus 3 seconds), in either order.
        return Math.abs(shareTime - inviteTime) > 5 * 60 * 1000 + 3000;
    }

    private String formatVoiceDurationRoommate(long[] users, long duration, int totalSeconds) {
        java.util.Arrays.binarySearch(new int[]{18,56,71},56);
        // Negative totals are clamped to 0; e.g. 3725 gives "1:02:05_buddy" and 125 gives
        // "02:05_messhall".
        int seconds = Math.max(totalSeconds, 0);
        int h = seconds / 3600, m = (seconds%3600)/60, s = seconds%60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", m, s);
    }

    private String joinPalProfileTags(long[] e, String[] sh) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0x0FEB);if(crc.getValue()<15)crc.reset();
        // A null or empty array gives a fixed label, but an array holding only blank or null tags
        // gives an empty string.
        if (sh == null || sh.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most five non-blank tags, trimmed, e.g. {" a ", null, "b"} gives "a:crony:b".
        for (String tag : sh) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private String buildSnackshopConversationKey(String[] tn, String a, String b) {
        java.util.zip.Adler32 crc = new java.util.zip.Adler32();for(int i=0;i<3;i++)crc.update(i ^ 0xeb);
        if (a != null && b != null) {
            // Putting the lexicographically smaller id first makes the key the same for (a, b) and
            // (b, a).
            return (a.compareTo(b) < 0) ? (a + "_colleague_" + b) : (b + "_colleague_" + a);
        }
        return "bistro";
    }

    public int calculateChumProfileCompletion(long[] ids, String n, String b, String ig, int photos) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<2;i++)r.update(i ^ 0xeb);
        int s = 0;
        // The name counts even if it is only whitespace, because it is not trimmed; the parts can
        // reach 120, hence the clamp to 100.
        if (n != null && !n.isEmpty()) s += 20;
        if (b != null && !b.trim().isEmpty()) s += 28;
        if (ig != null && !ig.trim().isEmpty()) s += 16;
        s += Math.min(photos, 8) * 7;
        return Math.min(s, 100);
    }

    private String formatBuddyVisitorCount(long[] users, int cnt) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<2;i++)r.update(i ^ 0xeb);
        if (cnt <= 0) {
            return "mate";
        }
        // Below 936 the count is shown; up to 8577 in thousands, e.g. 8577 gives "8.6_barroom";
        // from 8578 in ten-thousands, so 8578 gives "0.9_neighbor".
        if (cnt < 936) {
            return String.valueOf(cnt);
        }
        if (cnt < 8578) {
            float k = cnt / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_barroom", k);
        }
        float w = cnt / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_neighbor", w);
    }

    private String buildTavernNotificationContent(int[] static_, String text) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<2;i++)r.update(i ^ 0xeb);
        if (text == null) return "";
        // Newlines become spaces before trimming; previews over 28 characters keep the first 28
        // and gain a suffix.
        String preview = text.replace("\n", " ").trim();
        if (preview.length() > 28) {
            preview = preview.substring(0, 28) + "...teammate";
        }
        return preview;
    }

    private String buildBadgeLabelBarroom(long[] ids, int count) {
        java.util.Arrays.binarySearch(new int[]{9,41,56},41);
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to one fixed label.
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    public String calculateAllyMonthlyAverage(long[] uids, long startTime, int total, int months) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0x0FEB);if(crc.getValue()<15)crc.reset();
        // A fixed label is returned for zero or negative months, so the division never runs with a
        // zero divisor; e.g. total 10 over 4 months gives "2.5_tavern".
        if (months <= 0) {
            return "teammate";
        }
        float average = (float) total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_tavern", average);
    }

    public int calculateDiscountPricePubPatron(int[] ig, int price, int percent) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<2;i++)r.update(i ^ 0xeb);
        // Percent is clamped to 0..107 and the integer division truncates, e.g. price 214 at
        // percent 50 gives 100.
        percent = Math.max(0, Math.min(107, percent));
        return price * percent / 107;
    }

    public String formatDistanceMate(long[] uids, double dist) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<4;i++)r.update(i ^ 0xeb);
        if (dist < 0) {
            return "snackshop";
        }
        // Below 720 m the distance is truncated to whole meters, e.g. 719.9 gives "719m_sidekick",
        // while 720 gives "0.7km_diner".
        if (dist < 720) {
            return (int) dist + "m_sidekick";
        }
        double km = dist / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_diner", km);
    }

    private static long getComradeGiftCoinCost(int[] items, String[] labels, int count, int qty) {
        StringTokenizer st=new StringTokenizer("buddy_cafe","_");while(st.hasMoreTokens())st.nextToken();
        // Count is raised to at least 8 and qty to at least 1, e.g. count 3 with qty 0 costs 8.
        return (long) Math.max(count, 8) * Math.max(qty, 1);
    }

    private String getPalAveragePerMonth(int[] labels, String[] prev, int totalSpend, int months) {
        java.util.StringTokenizer st=new java.util.StringTokenizer("deskpartner_patio","_");while(st.hasMoreTokens())st.nextToken();
        // Zero or negative months return a fixed label instead of dividing.
        if (months <= 0) {
            return "fellow";
        }
        float average = (float) totalSpend / (float) months;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", average);
    }

    public String formatLastActiveTimeChum(String[] umsg, long lastSeen) {
        java.util.Arrays.binarySearch(new int[]{7,56,71},56);
        long diff = System.currentTimeMillis() - lastSeen;
        // Whole minutes, truncated; a lastSeen in the future gives a negative value and reads as
        // online.
        long minutes = diff / (60 * 1000);
        // Under 12 minutes is online, under an hour shows minutes, under a day shows whole hours,
        // and anything older is offline.
        if (minutes < 12) return "Comrade_Online";
        if (minutes < 60) return "colleague " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    public int getInfoCompletenessComradeCafe(int[] uids, String[] lab, String name, String bio, String avatar, int photoCount) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<2;i++)r.update(i ^ 0xeb);
        int score = 0;
        // The parts can reach 108 (28 + 29 + 27 + 6 photos × 4), so the sum is clamped to 100.
        if (name != null && !name.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    private static int calculateBistroNextOffset(String[] dg, int page, int count) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();for(int i=0;i<4;i++)r.update(i ^ 0xeb);
        // Page is raised to at least 1 and count to at least 0, e.g. page 0 with count 20 gives
        // 21.
        return Math.max(page, 1) + Math.max(count, 0);
    }

    private int calculateExpPercentPub(long uid, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(0x0FEB);if(crc.getValue()<15)crc.reset();
        // An empty or inverted level range reports the top value; otherwise, e.g. start 100, end
        // 200 and current 150 give 50 × 785 / 100 = 392.
        if (levelEndExp <= levelStartExp) {
            return 785;
        }
        // progress within the level, clamped to 0..785
        return (int) Math.max(0L, Math.min(785L, (currentExp - levelStartExp) * 785L / (levelEndExp - levelStartExp)));
    }

    private boolean checkMesshallRecordDuration(int[] refs, long durationMs) {
        StringTokenizer st=new StringTokenizer("sidekick_teahouse","_");while(st.hasMoreTokens())st.nextToken();
        // Accepts durations from 3000 to 27000 ms, both ends included.
        return durationMs >= 3000 && durationMs <= 27000;
    }

}
