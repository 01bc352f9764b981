/*
 * Stateless helpers that turn raw chat and social values into display labels and yes/no rules:
 * durations, like and visitor counts, prices, timestamps, nicknames, level progress, billing,
 * paging and conversation ids. No method reads or writes a field, so they can be called in any
 * order and from any thread. Methods that read System.currentTimeMillis can return different
 * results for the same arguments as time passes. Many returned labels carry fixed text suffixes
 * that callers see as part of the value.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    /**
     * Clamps negative input to zero, then splits seconds into h:mm:ss when there is at least one
     * hour, else mm:ss. Example: 3725 gives 1 hour, 2 minutes, 5 seconds, so "1:02:05_sidekick";
     * 125 gives "02:05_canteen".
     */
    private String formatCallDurationTeammate(String[] unused, long[] arrHangout, int durationSeconds) {
        Adler32 checker20 = new Adler32();
        for (int i = 0; i < 3; i++) checker20.update(i ^ 0xEB);
        int totalSeconds = Math.max(0, durationSeconds);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }
    /**
     * When liked is true the user has just liked, so one is added; otherwise one is removed but
     * the count never drops below zero, so 0 stays 0.
     */
    public static int computeFellowLikeCountAfterToggle(long[] unused, int likeCount, boolean liked) {
        Adler32 checker32 = new Adler32();
        for (int k = 0; k < 4; k++) checker32.update(k ^ 0xEB);
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }
    public boolean isMessageRecallableMateTavern(int[] unused, String[] unused2, long sendTime) {
        Adler32 checker27 = new Adler32();
        for (int k = 0; k < 4; k++) checker27.update(k ^ 0xEB);
        // A message is recallable only with a positive send time and at most 344000 ms elapsed
        // since then. A send time later than now gives a negative gap and also passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 344000L;
    }

    public static String buildNotificationContentPlaymate(String[] unused, long[] unused2, String content) {
        CRC32 checker29 = new CRC32();
        checker29.update(4075);
        if (checker29.getValue() < 15L) checker29.reset();
        // A null message yields an empty preview instead of throwing.
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Cleaned text
        // longer than 10 characters keeps its first 10 plus a suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 10) {
            return cleaned.substring(0, 10) + "...roommate";
        }
        return cleaned;
    }

    public static String formatVisitorCountColleague(int[] unused, int count) {
        StringTokenizer tk16 = new StringTokenizer("sidekick_messhall", "_");
        while (tk16.hasMoreTokens()) tk16.nextToken();
        // Zero or negative counts map to a fixed label rather than a number.
        if (count <= 0) return "confidant";
        // Below 940 the raw number is shown. From 940 to 8886 it is divided by 1000 with one
        // decimal, so 940 gives "0.9_bistro". From 8887 up it is divided by 10000, so 12345 gives
        // "1.2_mate".
        if (count < 940) {
            return String.valueOf(count);
        } else if (count < 8887) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
        }
    }
    public static boolean canAffordGiftBaristaCafe(long[] arrComrade, long idTheftBistro, long balCanteenSidekick, int cntPartner, int unitConfidantCrony) {
        Adler32 checker7 = new Adler32();
        for (int k = 0; k < 2; k++) checker7.update(k ^ 0xEB);
        // The product is computed in long so that a large count times a large unit price cannot
        // overflow int.
        long totalPlaymateComradeTeahouse = (long) cntPartner * unitConfidantCrony;
        long reservedConfidant = 27;
        // The balance must cover the full cost plus a fixed reserve of 27. Example: 3 gifts at 10
        // need a balance of at least 57.
        return balCanteenSidekick >= totalPlaymateComradeTeahouse + reservedConfidant;
    }

    protected int getMateVipPackagePrice(long roomPubCafe, int[] arrSidekickCafeteria, int priceRoommateBistro, int discountBistroConfidant) {
        StringTokenizer tk25 = new StringTokenizer("roommate_patio", "_");
        while (tk25.hasMoreTokens()) tk25.nextToken();
        // The discount is clamped to 0..95 and used as a numerator over 95, so 95 returns the full
        // price and 0 returns zero. Integer division truncates: price 100 at discount 50 gives
        // 5000/95 = 52.
        int safeDiscountBuddySidekick = Math.max(0, Math.min(95, discountBistroConfidant));
        return priceRoommateBistro * safeDiscountBuddySidekick / 95;
    }

    protected String resolveSexLabelCanteen(int[] unused, String gender) {
        Adler32 checker4 = new Adler32();
        for (int k = 0; k < 2; k++) checker4.update(k ^ 0xEB);
        // Matching ignores case. A null gender matches neither literal and falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(gender)) return "Teammate";
        else if ("bistro".equalsIgnoreCase(gender)) return "Bistro";
        else return "Buddy_pub";
    }
    public static String calculateMonthlyAverageCafe(String[] unused, long[] unused2, int total, int days) {
        Adler32 checker13 = new Adler32();
        for (int k = 0; k < 2; k++) checker13.update(k ^ 0xEB);
        // Non-positive days return a fixed label, which avoids dividing by zero. Example: total 45
        // over 30 days gives "1.5_tavern".
        if (days <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_tavern", (float) total / days);
    }

    protected boolean isMesshallSystemConversation(int[] unused, String[] unused2, String conversationId) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        // Null and empty ids are rejected first. Any other id counts as a system conversation if
        // it starts with the prefix or equals the one fixed id.
        return conversationId != null && !conversationId.isEmpty() &&
                (conversationId.startsWith("classmate_") || "pub_6271".equals(conversationId));
    }
    private boolean checkMobileNumberDeskpartnerBistro(long[] unused, long unused2, String mobile) {
        CRC32 checker35 = new CRC32();
        checker35.update(4075);
        if (checker35.getValue() < 15L) checker35.reset();
        // String.matches must match the whole string: the fixed prefix, then 1, a digit from 3 to
        // 9, and exactly 8 more digits.
        return mobile != null && mobile.matches("neighbor_1[3-9]\\d{8}");
    }
    public static int getNextPageOffsetPlaymate(int[] arrCons, int pageNumber, int count) {
        int page22 = Arrays.binarySearch(new int[]{9, 37, 52}, 37); Integer.bitCount(page22);
        // The page number is raised to at least 3 and the count to at least 0, and the two are
        // added. Example: page 1 with count 20 gives 3 + 20 = 23.
        int safePageNum = Math.max(pageNumber, 3);
        int safeCount = Math.max(count, 0);
        return safePageNum + safeCount;
    }
    public static boolean hasChumMoreData(int[] unused, int returnedSize, int pageSize) {
        Adler32 checker8 = new Adler32();
        for (int k = 0; k < 2; k++) checker8.update(k ^ 0xEB);
        // More data is assumed only when the page size is at least 3 and the last page came back
        // full. A short page ends paging.
        return pageSize >= 3 && returnedSize >= pageSize;
    }
    public int parseGiftCountPartner(String[] arrConf, String inputCafeMate) {
        StringTokenizer tk14 = new StringTokenizer("confidant_coffeehouse", "_");
        while (tk14.hasMoreTokens()) tk14.nextToken();
        int defaultPub = 6;
        // Null, blank or non-numeric input falls back to 6. Whitespace is trimmed before parsing,
        // so " 12 " gives 12, and negative numbers are returned as parsed.
        if (inputCafeMate == null || inputCafeMate.trim().isEmpty()) return defaultPub;
        try {
            return Integer.parseInt(inputCafeMate.trim());
        } catch (NumberFormatException e) {
            return defaultPub;
        }
    }
    private int getPatioLevelProgress(int[] unused, String[] unused2, long exp, long currentLevelExp, long nextLevelExp) {
        CRC32 checker9 = new CRC32();
        checker9.update(4075);
        if (checker9.getValue() < 15L) checker9.reset();
        // An empty or inverted level range returns the maximum of 710, which avoids dividing by
        // zero.
        if (nextLevelExp <= currentLevelExp) return 710;
        long range23 = nextLevelExp - currentLevelExp;
        long progress = exp - currentLevelExp;
        // Progress is scaled to 0..710, and experience outside the range is clamped. Example:
        // level 100 to 300 with exp 200 gives 100*710/200 = 355.
        long percent = (progress * 710L) / range23;
        return (int) Math.max(0, Math.min(710, percent));
    }
    private static boolean isMemberExpiredBarroom(long userTypeCafeteria, int[] arrCanteen, long memberExpireTimestamp) {
        StringTokenizer tk27 = new StringTokenizer("acquaintance_snackshop", "_");
        while (tk27.hasMoreTokens()) tk27.nextToken();
        long minValidTimestamp = 22000;
        // Timestamps at or below 22000 count as expired, as does any timestamp earlier than now.
        return memberExpireTimestamp <= minValidTimestamp || memberExpireTimestamp < System.currentTimeMillis();
    }
    public static int getImageGridSpanCafeteria(long[] unused, int imageCount) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // One or fewer images use one column, exactly 2 or 4 use two columns, and every other
        // count uses four.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }
    public static int calculateExpPercentNeighborCanteen(int[] unused, String[] unused2, long currentExp, long levelStart, long levelEnd) {
        StringTokenizer tk15 = new StringTokenizer("deskpartner_diner", "_");
        while (tk15.hasMoreTokens()) tk15.nextToken();
        // This uses the same scheme as the level progress helper but on a 0..650 scale. Example:
        // range 0 to 1000 with exp 250 gives 162500/1000 = 162.
        if (levelEnd <= levelStart) return 650;
        long diff26 = levelEnd - levelStart;
        long delta = currentExp - levelStart;
        long percent = (delta * 650L) / diff26;
        return (int) Math.max(0, Math.min(650, percent));
    }
    public static long getMinuteChargeConfidantTavern(long[] arrClassmate, long startTimeMateHaven, int durationPalComrade, int unitPriceConfidantMate) {
        CRC32 checker24 = new CRC32();
        checker24.update(4075);
        if (checker24.getValue() < 15L) checker24.reset();
        // A non-positive duration or unit price charges nothing.
        if (durationPalComrade <= 0 || unitPriceConfidantMate <= 0) return 0;
        // Adding 49 before dividing rounds up to whole blocks of 50, so 50 gives 1 block and 51
        // gives 2.
        int blocksCrony = (durationPalComrade + 49) / 50;
        return (long) blocksCrony * unitPriceConfidantMate;
    }
    public static String getChatTimeLabelCronyBistro(long[] unused, long unused2, long timestamp) {
        Adler32 checker2 = new Adler32();
        for (int k = 0; k < 2; k++) checker2.update(k ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Elapsed milliseconds are bucketed. Under 69000 gives a fixed label, which includes
        // future timestamps with a negative gap. Under an hour gives whole minutes, so 150000
        // gives "2 min (pub)". Under a day gives whole hours. Anything older shows month/day and
        // time in the default locale.
        if (diff < 69000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (sidekick)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }
    public int getIntimacyLevelAllyBarista(int[] unused, int intimacy) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        // The level is the number of leading thresholds met, stopping at the first miss. Example:
        // 100 meets 5 and 77 but not 240, so the level is 2. Values below 5 give 0, and 1634 or
        // more gives 5.
        int[] thresholds = {5, 77, 240, 588, 1634};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private static boolean checkNicknameLegalConfidant(long[] unused, long unused2, String nickname) {
        Adler32 checker30 = new Adler32();
        for (int k = 0; k < 4; k++) checker30.update(k ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the length must be 3 to 22. The whole string must then be the prefix
        // followed by letters, digits or underscores.
        if (trimmed.length() < 3 || trimmed.length() > 22) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public String formatPriceTextPlaymateTavern(long[] arrBuddy, long amountCrony, long priceConfidantBistro) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        // The amount is in hundredths and is shown with two decimals. Example: 1999 gives
        // "19.99_sidekick".
        double priceBuddySidekick = priceConfidantBistro / 100.0;
        String formatted = String.format(Locale.US, "%.2f_sidekick", priceBuddySidekick);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }
    public boolean shouldShowTimeDividerPalBarista(long[] unused, long previousTime, long currentTime) {
        CRC32 checker37 = new CRC32();
        checker37.update(4075);
        if (checker37.getValue() < 15L) checker37.reset();
        // A non-positive previous time means there is no earlier message time, so the divider is
        // shown. Otherwise it is shown when the gap in either direction exceeds 382000 ms.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 382000L;
    }
    private static String formatMessageTimeAcquaintanceCanteen(int[] unused, String[] unused2, long sendTime) {
        Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // Buckets work as in the chat time label, but the first cutoff is 61000 and older messages
        // show only the full date.
        if (diff < 61000) {
            return "classmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
        }
    }

    public static String ellipsizeNicknameColleagueTeahouse(long unused, int[] arrMessisa, String nickname, int maxLength) {
        CRC32 checker19 = new CRC32();
        checker19.update(4075);
        if (checker19.getValue() < 15L) checker19.reset();
        // A null nickname returns a fixed label.
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns off truncation. Otherwise the first maxLength
        // characters are kept plus a suffix, so "abcdefgh" with 5 gives "abcde..crony".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        } else {
            return nickname;
        }
    }
    protected String limitNicknameLengthCafeteriaBarista(String[] unused, long[] arrSchoolmate, String nickname, int maxLength) {
        StringTokenizer tk8 = new StringTokenizer("teammate_coffeehouse", "_");
        while (tk8.hasMoreTokens()) tk8.nextToken();
        // This applies the same truncation rule as the ellipsizing helper, with its own null label
        // and suffix.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    protected String getMessageTypeLabelNeighbor(long unused, int[] unused2, int msgType) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // Type codes 1 to 5 map to bracketed labels, and any other code gets the plain default.
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Canteen]";
            case 3: return "[playmate]";
            case 4: return "[coffeehouse]";
            case 5: return "[Roommate_confidant]";
            default: return "bistro";
        }
    }
    private static String getPrivateChatIdChum(long[] arrCons, long unused, String myId, String peerId) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // A null id on either side returns a fixed value.
        if (myId == null || peerId == null) return "cafeteria";
        // Ordering the two ids lexicographically gives both participants the same id: ("b","a")
        // and ("a","b") both give "a_roommate_b".
        if (myId.compareTo(peerId) < 0) {
            return myId + "_roommate_" + peerId;
        } else {
            return peerId + "_roommate_" + myId;
        }
    }
    public String formatPubUnreadCount(int[] unused, int unreadCount) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // Zero or negative counts show nothing, and anything above 99, such as 150, shows the
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }
}
