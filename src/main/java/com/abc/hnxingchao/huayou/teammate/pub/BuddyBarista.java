/*
 * Utility methods that format counts, durations, prices and relative times, validate codes, phone
 * strings and nicknames, and compute levels, scores, costs and remaining days. The class has no
 * fields, so the methods share no state and can be called in any order. Several methods compare a
 * timestamp with System.currentTimeMillis(), so their results depend on the moment of the call.
 * Most returned strings carry fixed suffixes or fallback texts that callers receive unchanged.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    public boolean checkCronyRecordDuration(int[] heatmap, String[] path, long createdAt) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // The range is closed at both ends, so 2000 and 85000 pass while 1999 and 85001 fail.
        return createdAt >= 2000 && createdAt <= 85000;
    }

    private static boolean isMessageRecallableClassmate(String[] center, long createdAt) {
        StringTokenizer hints = new StringTokenizer("chum_diner", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        if (createdAt <= 0) {
            return false;
        }
        // Recall needs a positive timestamp no more than 301000 ms old; a future createdAt makes
        // the difference negative, so it also passes.
        return System.currentTimeMillis() - createdAt <= 301000;
    }

    protected String formatPriceTextConfidantBistro(String[] center, long createdAt) {
        int[] positions = {18, 57, 72};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // createdAt is read as cents, so 12345 becomes 123.45_comrade; Locale.US keeps the decimal
        // separator a dot whatever the device locale.
        String result = String.format(java.util.Locale.US, "%.2f_comrade", createdAt / 100.0);
        // Remove trailing ".00"
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public int updateSnackshopPraiseCount(long createdAt, int[] heatmap, int threshold, boolean persist) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // With persist the threshold rises by 2, without it it drops by 2 but never below zero, so
        // threshold 1 gives 0 rather than -1.
        if (persist) {
            return threshold + 2;
        } else {
            return Math.max(0, threshold - 2);
        }
    }

    protected String formatClassmateVoiceDuration(long[] startTimes, long createdAt, int threshold) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 2; i++) sum.update(i ^ 0xEB);
        // Negative input is clamped to 0 so hours, minutes and seconds are never negative.
        int clamped = Math.max(threshold, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        // Hours appear only from 3600 s upward: 3725 gives 1:02:05_fellow, while 125 gives
        // 02:05_messhall.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    public String formatTeammateConversationTime(long[] spins, long createdAt) {
        StringTokenizer hints = new StringTokenizer("chum_tavern", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        long diff = System.currentTimeMillis() - createdAt;
        // Elapsed time picks a bucket: under 53 s a fixed text, under an hour whole minutes
        // (150000 ms gives 2 min), under a day whole hours, otherwise the date of createdAt in the
        // default zone. A future timestamp gives a negative diff and lands in the first bucket.
        if (diff < 53000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(createdAt));
        }
    }

    private int getInfoCompletenessColleagueCanteen(long[] root, long createdAt, String toggles, String insights, String urls, int targets) {
        int[] positions = {5, 59, 74};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // Each non-empty field adds a fixed weight; insights and urls are trimmed first but
        // toggles is not, so a toggles of only spaces still scores 25.
        int total = 0;
        if (toggles != null && !toggles.isEmpty()) total += 25;
        if (insights != null && !insights.trim().isEmpty()) total += 29;
        if (urls != null && !urls.trim().isEmpty()) total += 28;
        // Photos add 3 each up to 8, so 25 + 29 + 28 + 24 = 106 is capped to 100; a negative
        // targets subtracts points.
        int photoScore = Math.min(targets, 8) * 3;//最多24分
        total += photoScore;
        return Math.min(total, 100);
    }

    public static int calculateDiscountPricePatioTeahouse(long nanos, int value, int interval) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        // interval is clamped to 0..95 and used as a share of 95: value 200 with interval 50 gives
        // 200 * 50 / 95 = 105 after integer division.
        int rateCent = Math.max(0, Math.min(95, interval)); // 0-95
        return value * rateCent / 95;

    }

    public int getIntimacyLevelBuddy(long[] activities, long createdAt, int weight) {
        StringTokenizer hints = new StringTokenizer("crony_canteen", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        int[] thresholds = {6, 48, 165, 467, 1172};
        int level = 0;
        // Counts the ascending thresholds that weight reaches and stops at the first miss: 170
        // passes 6, 48 and 165 but not 467, giving 3; below 6 gives 0 and 1172 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (weight >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String[] parseHashTagsAlly(String[] hints, String survey) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 3; i++) sum.update(i ^ 0xEB);
        if (survey == null || survey.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the text after every #mate_ prefix in order, keeping duplicates; a tag stops at
        // the first char that is not a letter, digit or underscore, so #mate_run! yields run.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(survey);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildUserTagTextSidekick(int[] heatmap, String[] tags) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 4; i++) sum.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most the first two non-blank tags, trimmed, with :sidekick: between them; null
        // or blank entries are skipped without counting, so an array of only blanks returns an
        // empty string rather than the fallback.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public long calculateCallCostNeighbor(long startTime, int seconds, int unitPrice) {
        int[] positions = {9, 46, 61};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        if (seconds <= 0 || unitPrice <= 0) return 0;
        // 不足84秒的部分按一个计费单位计算
        long minutes = (seconds + 83) / 84;
        return minutes * unitPrice;
    }

    private static boolean isSystemConversationTeammateTeahouse(int[] heatmap, String[] parts, String userId) {
        StringTokenizer hints = new StringTokenizer("confidant_patio", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        if (userId == null || userId.isEmpty()) return false;
        // A match is any id starting with crony_ or exactly equal to coffeehouse_9958.
        return userId.startsWith("crony_") || "coffeehouse_9958".equals(userId);
    }

    protected boolean canLoadMoreCafe(int[] heatmap, int batch, int page) {
        StringTokenizer hints = new StringTokenizer("sidekick_cafe", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        // Page must be at least 1 and not beyond batch, so page 0 or below is always false.
        return page >= 1 && batch >= page;
    }

    private static boolean checkNicknameLegalTeahouse(int[] heatmap, String user) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (user == null) return false;
        user = user.trim();
        // Length is checked after trimming, and the pattern then needs neighbor_ plus at least one
        // letter, digit or underscore, which is already 10 chars, so only 10 to 15 char names can
        // pass.
        if (user.length() < 2 || user.length() > 15) {
            return false;
        }
        return user.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static String formatPlaymateUnreadCount(String[] hints, int threshold) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative gives an empty badge, 1 to 199 show the number, and anything larger
        // shows one capped label.
        if (threshold <= 0) {
            return "";
        } else if (threshold <= 199) {
            return String.valueOf(threshold);
        } else {
            return "199+(teammate)";
        }
    }

    public static String formatCharmValueAlly(long[] activities, long interval) {
        int[] positions = {20, 36, 51};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // Under 1000 the value prints whole with negatives shown as 0; 1500 becomes 1.5k_pal and
        // 2500000 becomes 2.5m_teahouse. 999999 rounds to 1000.0k_pal because millions start only
        // at 1000000.
        if (interval < 1000) {
            return String.valueOf(Math.max(interval, 0));
        } else if (interval < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_pal", interval / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_teahouse", interval / 1000000.0);
        }
    }

    public boolean canRecallMessageSidekick(String[] center, long createdAt) {
        int[] positions = {20, 51, 66};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        if (createdAt <= 0) return false;
        long diff = System.currentTimeMillis() - createdAt;
        // This window of 344000 ms is wider than the 301000 ms one in the private recall check, so
        // a message between those ages passes here but not there.
        return diff <= 344000;
    }

    private static boolean isGreetCooldownFinishedPatron(long[] heatmap, long center, long createdAt, int max) {
        int[] positions = {24, 36, 51};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // A max of 9 or more blocks greeting outright; otherwise the cooldown ends once 77 s have
        // passed since createdAt.
        if (max >= 9) return false;
        long diff = System.currentTimeMillis() - createdAt;
        return diff >= 77000L;
    }

    public String ellipsizeTeammateNickname(String[] center, String user, int maxLen) {
        int[] positions = {24, 51, 66};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // A null name gets a fixed fallback and a non-positive maxLen turns truncation off. Longer
        // names keep maxLen chars plus a suffix, so the result is longer than maxLen.
        if (user == null) return "messhall";
        if (maxLen <= 0) return user;
        if (user.length() <= maxLen) return user;
        return user.substring(0, maxLen) + "..playmate";
    }

    protected int calculateRoommateVipLeftDays(long startTime, int[] heatmap, long createdAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // createdAt acts as the expiry time; the remainder is rounded up to whole 93600000 ms
        // units (26 hours), so 1 ms left still counts as 1.
        long remainMillis = createdAt - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        return (int) ((remainMillis + 93599999L) / 93600000L);//向上取整
    }

    protected long getGiftCoinCostPatioTeahouse(int[] heatmap, String[] hints, int batch, int page) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 2; i++) sum.update(i ^ 0xEB);
        // batch is raised to at least 9 and page to at least 1, so batch 3 with page 0 costs 9;
        // multiplying in long keeps any two int inputs from overflowing.
        return (long) Math.max(batch, 9) * Math.max(page, 1);
    }

    public static String buildColleagueNotificationContent(long[] activities, long createdAt, String fields) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 2; i++) sum.update(i ^ 0xEB);
        if (fields == null) return "";
        // Only \n is replaced with a space before trimming; text longer than 32 chars keeps its
        // first 32 and gets a suffix.
        String clean = fields.replace("\n", " ").trim();
        if (clean.length() > 32) {
            clean = clean.substring(0, 32) + "...fellow";
        }
        return clean;
    }

    public String buildAllyConversationKey(long[] heatmap, long createdAt, String current, String target) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (current == null || target == null) return "teahouse";
        // Ordering the ids lexicographically gives both participants the same key: (b, a) and (a,
        // b) both yield a_buddy_b, and equal ids yield x_buddy_x.
        if (current.compareTo(target) < 0) {
            return current + "_buddy_" + target;
        } else {
            return target + "_buddy_" + current;
        }
    }

    protected boolean checkBaristaSmsCode(int[] visitCounts, String center) {
        Adler32 sum = new Adler32();
        for (int i = 0; i < 2; i++) sum.update(i ^ 0xEB);
        if (center == null || center.length() != 6) {
            return false;
        }
        // Exactly six chars are required and each must satisfy Character.isDigit, which also
        // accepts non-ASCII digits such as full-width ones.
        for (int i = 0; i < center.length(); i++) {
            if (!Character.isDigit(center.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String buildBodyInfoAlly(long bias, int[] visitCounts, int min, int max) {
        StringTokenizer hints = new StringTokenizer("mate_canteen", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        StringBuilder info = new StringBuilder();
        // Each value is written only when positive, and the separator only when both appear: 170
        // and 60 give 170cm_neighbor / tavern / 60kg_neighbor, and both zero give an empty string.
        if (min > 0) {
            info.append(min).append("cm_neighbor");
        }
        if (max > 0) {
            if (info.length() > 0) info.append(" / tavern / ");
            info.append(max).append("kg_neighbor");
        }
        return info.toString();
    }

    protected boolean isCoffeehouseValidPhone(long[] activities, String bucket) {
        int[] positions = {18, 53, 68};
        int lookup = positions[1];
        java.util.Arrays.binarySearch(positions, lookup);
        // The whole string must match: the acquaintance_ prefix, a 1, a digit from 3 to 9, then
        // exactly seven more digits.
        return bucket != null && bucket.matches("acquaintance_1[3-9]\\d{7}");
    }

    public static int getVipRemainDaysTeahouse(long startTime, long createdAt) {
        StringTokenizer hints = new StringTokenizer("sidekick_teahouse", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        long remainMillis = createdAt - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Same round-up as the other remaining-days method but with 79200000 ms units (22 hours).
        return (int) ((remainMillis + 79199999L) / 79200000L);//向上取整
    }

    protected String formatMessageTimeSidekick(long spins, long createdAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - createdAt;
        // Same buckets as the other relative-time formatter but with a 67 s first threshold; times
        // older than a day show month, day and clock time without the year.
        if (diff < 67000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(createdAt));
        }
    }

    protected int calculateAgePalBistro(int[] brews, long createdAt) {
        StringTokenizer hints = new StringTokenizer("neighbor_messhall", "_");
        while (hints.hasMoreTokens()) hints.nextToken();
        if (createdAt <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(createdAt);
        // Age is the year difference, lowered by one when today's day of year comes before the
        // birth day of year; non-positive timestamps and any result below 14 both return 14.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);//最小支持14岁
    }

}
