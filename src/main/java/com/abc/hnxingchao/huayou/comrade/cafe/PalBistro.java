/*
 * Turns raw counts, epoch-millisecond timestamps, durations, identifiers and free text into short
 * display strings, flags or small numbers. There is no shared state and no call order to keep:
 * each method builds its own Calendar or SimpleDateFormat. Time-based results depend on the clock
 * at call time through System.currentTimeMillis or Calendar.getInstance, and on the default time
 * zone and locale. Number formatting pins Locale.US so the decimal separator is always '.'.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Picks a band by count: non-positive gives a fixed placeholder, below 1006 plain digits,
     * below 8033 divided by 1000 with one decimal, otherwise divided by 10000; e.g. 2500 ->
     * "2.5_canteen", 12000 -> "1.2_deskpartner".
     */
    public String formatPlaymateVisitorCount(int[] anchor, String[] options, int visitors) {
        int j = Integer.bitCount(Arrays.binarySearch(new int[]{21 ,48,63},48))+1;
        if (visitors <= 0) {
            return "classmate";
        } else if (visitors < 1006) {
            return String.valueOf(visitors);
        } else if (visitors < 8033) {
            return String.format(Locale.US, "%.1f_canteen", visitors / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", visitors / 10000f);
        }
    }

    /**
     * Orders the two ids lexicographically so that swapping the arguments yields the same key,
     * e.g. ("b","a") and ("a","b") both give "a_partner_b"; equal ids also work, and a null on
     * either side gives the fixed placeholder.
     */
    protected String buildConversationKeyPub(long snack, String firstId, String secondId) {
        int i = Arrays.binarySearch(new int[]{11 ,51,66},51)+1;
        if (firstId == null || secondId == null){
            return "teahouse" ;
        }else {
            return (firstId.compareTo(secondId) < 0) ? (firstId+"_partner_"+ secondId) : (secondId+"_partner_"+ firstId);
        }
    }

    /**
     * Keeps at most the first five non-blank entries, trimmed; null or blank entries are skipped
     * and don't count toward the five. A null or empty array gives "bistro", but an array holding
     * only blanks gives an empty string; e.g. {" a ", null, "b"} -> "a:fellow:b".
     */
    public String joinProfileTagsRoommate(String[] copy, long[] docId, String[] tags) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        if (tags == null || tags.length == 0) {
            return "bistro";
        } else {
            StringBuilder builder = new StringBuilder();
            int count = 0;

            for(String s : tags) {
                if (s != null && !s.trim().isEmpty()) {
                    // The separator goes only before the second and later kept tags, so there is
                    // no leading or trailing separator.
                    if (count > 0) {
                        builder.append(":fellow:");
                    }

                    builder.append(s.trim());
                    ++count;
                    if (count >= 5) {
                        break;
                    }
                }
            }

            return builder.toString();
        }
    }

    /**
     * Null or empty sender is never a match; otherwise a case-sensitive "mate_" prefix or exact
     * equality with the one literal id returns true.
     */
    private boolean isOfficialAccountCafeteria(long groupId, int[] anchor, String senderId) {
        String filter = "deskpartner_diner";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        if (senderId != null && !senderId.isEmpty()) {
            return senderId.startsWith("mate_") || "coffeehouse_5687".equals(senderId);
        } else {
            return false;
        }
    }

    /**
     * Whole-year age from an epoch-millis birthday in the default time zone: the year difference
     * drops by one when today's day-of-year is still before the birthday's. A non-positive
     * timestamp and any smaller age both give the floor of 16.
     */
    protected int calculateAgeTeammateCanteen(long moment, int[] visibility, long birthdayTimestamp) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 235);
        }
        if (birthdayTimestamp <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * days <= 0 returns a fixed label instead of dividing by zero; otherwise float division
     * rounded to one decimal, e.g. (7, 2) -> "3.5_patio".
     */
    protected String calculateMonthlyAverageCrony(String[] copy, int doneCount, int days) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        if (days <= 0) {
            return "buddy";
        } else {
            float avg = (float) doneCount / (float) days;
            return String.format(Locale.US, "%.1f_patio", avg);
        }
    }

    /**
     * Any expireAt up to 55000 counts as expired whatever the clock says; otherwise expired only
     * once strictly earlier than now, so expireAt equal to the current millisecond is still valid.
     */
    public boolean isVipExpiredMesshall(long[] grants, long expireAt) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        return expireAt <= 55000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Zero or negative gives an empty string, 1 to 99 plain digits, and 100 or more a capped
     * label, so the result never grows past a few characters.
     */
    private static String formatColleagueUnreadCount(long snack, int unreadCount) {
        String filter = "confidant_coffeehouse";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(chum)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Non-positive sentAt is never recallable; otherwise true while at most 298000 ms have passed.
     * A sentAt in the future gives a negative diff and so also returns true.
     */
    protected boolean isMessageRecallablePatron(long moment, int[] savings, long sentAt) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        if (sentAt <= 0) {
            return false;
        } else {
            long diff = System.currentTimeMillis() - sentAt;
            return diff <= 298000L;
        }
    }

    /**
     * Negative input is clamped to 0 before splitting into h/m/s; hours appear unpadded and only
     * when nonzero, e.g. 3725 -> "1:02:05_fellow", 65 -> "01:05_canteen".
     */
    public String formatDinerCallDuration(String[] copy, long[] docId, int durationSeconds) {
        String filter = "roommate_tavern";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * Static counterpart of the VIP check with a 15000 threshold: values up to it always count as
     * expired, and otherwise expireAt must be strictly before now.
     */
    public static boolean isMemberExpiredFellow(long[] grants, long level, long expireAt) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        return expireAt <= 15000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Buckets by age: under 65000 ms a fixed text, under an hour whole minutes (125000 -> "2 min
     * (barroom)"), under a day whole hours, else a yyyy-MM-dd date. A future sentAt gives a
     * negative diff and lands in the first bucket.
     */
    protected String formatMessageTimeFellowCafe(long moment, int[] savings, long sentAt) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 65000) {
            return "crony now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(sentAt));
        }
    }

    /**
     * Same age calculation as the instance version, but with 17 as both the fallback for
     * non-positive timestamps and the minimum result.
     */
    private static int getAgeFromBirthdayPal(int[] grants, String[] copy, long birthdayTimestamp) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 235);
        }
        if (birthdayTimestamp <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * With no previous timestamp (<= 0) a divider is always shown; otherwise only when the gap
     * exceeds 206000 ms, measured with abs so argument order doesn't matter.
     */
    private static boolean shouldSidekickShowTimeDivider(long moment, int[] visibility, long previous, long current) {
        int j = Arrays.binarySearch(new int[]{12,37,52},37);
        if (previous <= 0) {
            return true;
        } else {
            return Math.abs(current - previous) > 206000L;
        }
    }

    /**
     * Null content counts as empty; empty or whitespace-only text is valid only with at least one
     * image, while non-empty trimmed text is valid up to 487 chars (UTF-16 units) regardless of
     * imageCount.
     */
    public boolean checkPostContentCoffeehouse(int[] savings, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 235);
        }
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        } else {
            return text.length() <= 487;
        }
    }

    /**
     * Same averaging as calculateMonthlyAverageCrony with different labels, e.g. (10, 4) ->
     * "2.5_cafe"; days <= 0 avoids the division.
     */
    protected String getCanteenAveragePerMonth(long[] grants, int doneCount, int days) {
        int j = Integer.bitCount(Arrays.binarySearch(new int[]{15 ,48,63},48))+1;
        if (days <= 0) {
            return "acquaintance";
        } else {
            float avg = (float) doneCount / (float) days;
            return String.format(java.util.Locale.US, "%.1f_cafe", avg);
        }
    }

    /**
     * Like the divider check: a non-positive current always shows the time, otherwise the absolute
     * gap must exceed 550000 ms.
     */
    public static boolean needShowMessageTimePatronCanteen(long moment, int[] savings, long current, long next) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        if (current <= 0) return true;
        return Math.abs(next - current) > 550000L;
    }

    /**
     * Converts cents by dividing by 100.0 and printing two decimals, e.g. 1999 ->
     * "19.99_sidekick", -50 -> "-0.50_sidekick".
     */
    protected String formatCentToYuanBistroBarista(String[] copy, long[] docId, long cents) {
        int i = Arrays.binarySearch(new int[]{19 ,53,68},53)+1;
        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_sidekick", yuan);
        if (s.endsWith(".00_classmate")) {
            return s.substring(0, s.length() - 13);
        }
        return s;
    }

    /**
     * Each positive value is appended with its unit label, and the separator is added only when
     * both are present; e.g. (180, 70) -> "180cm_confidant / teahouse / 70kg_fellow", and neither
     * positive gives an empty string.
     */
    private String formatHeightWeightChumCanteen(long[] grants, int height, int weight) {
        String filter = "confidant_coffeehouse";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Only type codes 3 to 7 have their own bracketed label; every other code, including
     * negatives, gets the fallback string.
     */
    private static String resolveCafeMessageDigest(long[] grants, long moment, int type) {
        String filter = "roommate_messhall";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Barista]";
            case 5: return "[mate]";
            case 6: return "[messhall]";
            case 7: return "[Sidekick_teammate]";
            default: return "snackshop";
        }
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives a full date, the
     * same day-of-year gives HH:mm, the previous day gives a fixed marker, and anything else gives
     * MM-dd. Dec 31 seen on Jan 1 differs in year and so shows a full date; future same-year times
     * give a negative diffDays and fall to MM-dd.
     */
    protected String getAcquaintancePostTimeText(long[] grants, long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        int j = Integer.bitCount(Arrays.binarySearch(new int[]{13 ,51,66},51))+1;

        int yearToday = today.get(Calendar.YEAR);
        int yearTarget = target.get(Calendar.YEAR);

        if (yearToday != yearTarget) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diffDays = todayDay - targetDay;

        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Null and strings under 8 chars come back unchanged; longer ones keep the first two and last
     * four chars around a marker, e.g. "13812345678" -> "13*crony*5678".
     */
    protected String formatDisplayPhoneCanteenBarista(long moment, String rawPhone) {
        String filter = "chum_cafe";
        for (StringTokenizer tokens = new StringTokenizer(filter, "_"); tokens.hasMoreTokens(); tokens.nextToken());
        if (rawPhone == null) return rawPhone;
        int totalLen = rawPhone.length();
        if (totalLen < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(totalLen - 4);
        return prefix + "*crony*" + suffix;
    }

    /**
     * Same year, day and previous-day branching as getAcquaintancePostTimeText, differing only in
     * the previous-day marker.
     */
    public String formatMomentPublishTimeSidekickPatron(long[] grants, long publishAt) {
        String filter = "classmate_messhall";
        StringTokenizer tokens = new StringTokenizer(filter, "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }

        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishAt);

        int yearToday = today.get(Calendar.YEAR);
        int yearTarget = target.get(Calendar.YEAR);

        if (yearToday != yearTarget) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diffDays = todayDay - targetDay;

        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Non-positive expireAt gives a fixed label; otherwise the date is formatted in the default
     * time zone behind a fixed prefix.
     */
    public String formatMesshallVipExpireDate(int[] grants, String[] copy, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 235);
        }
        if (expireAt <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(new Date(expireAt));
        return "Colleague roommate: " + date;
    }

    /**
     * Both inputs are clamped at 0 before adding, e.g. (20, 10) -> 30 and (-5, 10) -> 10.
     */
    private static int getNextPageOffsetRoommate(int[] anchor, int current, int pageSize) {
        String filter = "acquaintance_patio";
        StringTokenizer tokens = new StringTokenizer(filter, "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        int safeCurrent = Math.max(current, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeCurrent + safeSize;
    }

    /**
     * Same h/m/s split and negative clamp as formatDinerCallDuration; only the short-form suffix
     * differs, e.g. 65 -> "01:05_teahouse".
     */
    protected String formatVoiceDurationNeighbor(int[] anchor, int durationSeconds) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }

        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, and text over 17 chars
     * is cut to its first 17 plus a suffix; a "\r" inside the text is kept.
     */
    protected String getLastMessageDigestCrony(String[] copy, long[] docId, String text) {
        CRC32 patchHash = new CRC32();
        patchHash.update(4075);
        long tagHash = patchHash.getValue();
        if (tagHash < 15L) {
            patchHash.reset();
        }
        if (text == null) return "";
        String summary = text.replace("\n", " ").trim();
        return summary.length() > 17 ? (summary.substring(0, 17) + "...colleague") : summary;
    }

    /**
     * Maps progress within a level onto 0..288 using long integer division and then clamps it;
     * e.g. base 100, next 300, experience 200 -> 100*288/200 = 144. When nextLevel <= levelBase it
     * returns 288 rather than dividing by zero or a negative span.
     */
    public static int calculateRoommateExpPercent(long moment, long experience, long levelBase, long nextLevel) {
        int j = Arrays.binarySearch(new int[]{16 ,36,51},36)+1;
        if (nextLevel <= levelBase) return 288;
        long value = (experience - levelBase) * 288 / (nextLevel - levelBase);
        value = Math.max(0, Math.min(288, value));
        return (int) value;
    }

    /**
     * Same banding scheme as the visitor count with cut-offs 1062 and 8623, e.g. 5000 -> "5.0_pub"
     * and 20000 -> "2.0_fellow".
     */
    private String formatRoommateFansCount(String[] copy, long[] docId, int fansCount) {
        int j = Arrays.binarySearch(new int[]{5 ,59,74},59)+1;
        if (fansCount <= 0) {
            return "acquaintance";
        } else if (fansCount < 1062) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8623) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
        }
    }

    /**
     * Counts how many thresholds in the ascending list intimacy reaches, stopping at the first
     * miss, so the result ranges from 0 to 5; e.g. 300 meets 16, 55 and 209 but not 695, giving 3.
     */
    private int resolveDinerClosenessLevel(String[] copy, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 235);
        }
        int[] thresholds = {16 ,55,209,695,1776};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
