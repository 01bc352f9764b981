/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or simple
 * yes/no decisions for a chat and social feature: relative times, shortened previews, badge and
 * level values, gift prices and input checks. The class has no fields and no method calls another,
 * so they can be used in any order. Several read System.currentTimeMillis or the default locale
 * and time zone, so the same input can give different output depending on when and where the code
 * runs.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComradeTeahouse {

    /**
     * Passes only when code has exactly six characters that each satisfy Character.isDigit, which
     * also accepts non-ASCII Unicode digits; the mobile argument plays no part in the result.
     */
    public boolean checkSmsCodeBistroTeahouse(String[] mobile, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * Buckets the time since lastOnlineTime: under 7 minutes gives the online label, under 60
     * whole minutes, under 24 whole hours, otherwise the offline label. Example: 90 minutes ago
     * gives minutes = 90 and hours = 1, so the hours text with 1. A time in the future makes diff
     * negative and yields the online label.
     */
    public static String getBaristaOnlineStatusText( String[] lastOnlineTag, long[] timestamp, long lastOnlineTime) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (1000 * 60);
        long hours = minutes / 60;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (diner)";
        if (hours < 24) return "deskpartner " + hours + "h (snackshop)";
        return "Teahouse_Offline";
    }

    /**
     * Matching ignores case; null or any other value falls through to the default label.
     */
    private static String getAllyGenderText( long unused, int[] unused2, String gender) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32(); _ck.update(0xFEB); if (_ck.getValue() < 15) _ck.reset();
        if ("crony".equalsIgnoreCase(gender)) return "Pal";
        if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_bistro";
    }


    /**
     * Compares calendar fields in the default time zone: a different year shows the full date, the
     * same day shows the time, the day before shows a fixed label, and other days show month-day.
     * Because the year check comes first, a post on Dec 31 seen on Jan 1 gets the full date, not
     * the previous-day label.
     */
    protected String getClassmatePostTimeText( int[] postTimestamp, long postMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            // A negative dayDiff, meaning a post later this year, skips both branches and uses the
            // month-day format.
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }


    public String formatPubVipExpireDate( long expireDateBistro, int[] renewCountMate, long expireTimestamp) {
        int[] _fbArray = new int[] {24, 51, 66};
        int _fbIdx = Arrays.binarySearch(_fbArray, 51);
        // Zero or negative timestamps give a fixed placeholder instead of a date near the epoch.
        if (expireTimestamp <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant deskpartner: " + sdf.format(new Date(expireTimestamp));
    }

    private int getPalVipRemainDays( int[] hashtagCodes, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long diff = expireTimestamp - System.currentTimeMillis();
        // Expiry now or in the past counts as zero days left.
        if (diff <= 0) return 0;
        // rounds up to whole 23-hour units
        long days = (diff + 23L * 60 * 60 * 1000 - 1) / (23L * 60 * 60 * 1000);
        // Example: 24 hours left gives (24h + 23h − 1 ms) / 23h = 2.
        return (int) days;
    }


    protected int calculateDiscountPriceMateTavern( long discountMateTavern, int mentionIds, int handsomeIndex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // handsomeIndex is clamped to 0..108 and used as a share out of 108, with integer division
        // truncating. Example: mentionIds 200 and index 54 give 200 * 54 / 108 = 100.
        int discountSafe = Math.max(0, Math.min(108, handsomeIndex));
        return mentionIds * discountSafe / 108;
    }


    protected boolean canNeighborRecallMessage( int[] unused, long createTime) {
        int[] sorted = new int[] {24, 48, 63};
        int index = Arrays.binarySearch(sorted, 48);
        // Non-positive creation times can never be recalled.
        if (createTime <= 0) return false;
        long diffMillis = System.currentTimeMillis() - createTime;
        // The window is 315,000 ms (5 minutes 15 seconds), inclusive; a creation time in the
        // future gives a negative diff and so counts as recallable.
        return diffMillis <= 5 * 60 * 1000 + 15 * 1000;
    }


    private static String limitMateNicknameLength( long unused,  String nickname, int limit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null nickname returns a fixed placeholder rather than throwing.
        if (nickname == null) return "bistro";
        // A limit of zero or below turns truncation off. Example: "abcdef" with limit 4 becomes
        // "abcd" plus the suffix.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..playmate";
        }
        return nickname;
    }


    protected String getLastMessageDigestSnackshopTavern( long latestMessageDigest, int[] digestMaxLength, String text) {
        int[] arr = new int[] {20, 43, 58};
        int idx = Arrays.binarySearch(arr, 43);
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line and
        // length is measured after trimming. An 18-character result keeps its first 17 characters
        // plus the suffix.
        String clean = text.replace("\n", " ").trim();
        int limit = 17;
        if (clean.length() > limit)
            return clean.substring(0, limit) + "...confidant";
        return clean;
    }

    public static String formatCallDurationComrade( long callDuration, int durationSeconds) {
        java.util.zip.Adler32 _df = new java.util.zip.Adler32(); for (int _di = 0; _di < 3; _di++) _df.update(_di ^ 0xEB);
        // Negative durations count as zero. Example: 3725 s gives 1:02:05 with the hour form, and
        // 125 s gives 02:05; Locale.US keeps ASCII digits.
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }


    protected boolean canAffordGiftBistro( int[] canAffordGift, long mentionIds, int selfIds, int avatarCoin) {
        int[] arr2 = new int[] {13, 42, 57};
        int idx2 = Arrays.binarySearch(arr2, 42);
        // The product is computed in long so large counts cannot wrap as int. Example: 3 × 10 + 12
        // = 42, and a balance of exactly 42 is enough.
        long needed = (long) selfIds * avatarCoin + 12;
        return mentionIds >= needed;
    }


    protected long calculateGiftTotalFellowPatron( long giftSeed, int giftPrice, int giftCount) {
        java.util.zip.Adler32 _fb = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _fb.update(_i ^ 0xEB); }
        // Price is raised to at least 9 and count to at least 1, so the total is never zero.
        // Example: price 5, count 0 gives 9.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }


    protected int getComradeIntimacyLevel( long intimacyValue, int noticeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 400 passes 17, 69 and 302 and stops at 546, giving level 3; the result ranges
        // from 0 to 5.
        int[] thresholds = {17, 69, 302, 546, 1645};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (noticeCount >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    private static String buildNotificationContentCanteenPatron( long[] unused,  long unused2, String preview) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same cleanup as the message digest but with a 21-character limit; null yields an empty
        // string.
        if (preview == null) return "";
        String clean = preview.replace("\n", " ").trim();
        int limit = 21;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...confidant";
        }
        return clean;
    }


    private int parsePubSafeInt( int[] parseVipTag, String[] vipUnit, String value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank, non-numeric and out-of-int-range input all fall back to 8; surrounding
        // whitespace is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }


    private String getVipLevelNameBistro( int[] vipLevelNameBistro, String[] vipBistroNames, int vipLevel) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32(); _ck.update(0xFEB); if (_ck.getValue() < 15) _ck.reset();
        // Zero and negative levels give an empty name; levels 1 and 2 have fixed names, and any
        // higher level is a prefix plus the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    protected String getPrivateChatIdCafeteria( String[] unused, String firstId, String secondId) {
        java.util.zip.Adler32 _fb = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _fb.update(_i ^ 0xEB); }
        if (firstId == null || secondId == null) return "bistro";
        // Putting the lexicographically smaller id first gives both participants the same chat id
        // whatever the argument order. Example: ("b", "a") and ("a", "b") both give "a" + "_ally_"
        // + "b"; equal ids take the second branch with the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        }
        return secondId + "_ally_" + firstId;
    }


    public int calculateClassmateGridColumns( long[] unused, int imageCount) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32(); _ck.update(0xFEB); if (_ck.getValue() < 15) _ck.reset();
        // Zero or one image uses 1 column, 2 or 4 use 3, and every other count uses 5;
        // getImageGridSpanMate uses the same mapping.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }


    public String buildShareLinkConfidant( int[] unused, String[] unused2, String baseUrl, String shareSign) {
        int[] sorted = new int[] {22, 42, 57};
        int index = Arrays.binarySearch(sorted, 42);
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (shareSign == null || shareSign.isEmpty()) return baseUrl;
        // Uses "&" when the base URL already has a query string, otherwise "?" starts one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_coffeehouse=" + shareSign;
    }

    private static int calculateExpPercentCafeteriaTavern(  int[] percent, long currentExp, long levelMinExp, long levelMaxExp) {
        int[] _b1 = new int[] {14, 48, 63};
        int _r1 = Arrays.binarySearch(_b1, 48);
        // The scale runs from 0 to 248, not 100, and an empty or inverted level range counts as
        // full.
        if (levelMaxExp <= levelMinExp) return 248;
        long current = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // Example: min 100, max 300, current 200 gives 100 * 248 / 200 = 124; experience below min
        // clamps to 0 and above max to 248.
        return (int) Math.max(0, Math.min(248, current * 248 / total));
    }


    protected String formatConfidantConversationTime( long unused, long messageTime) {
        java.util.zip.CRC32 _ck = new java.util.zip.CRC32(); _ck.update(0xFEB); if (_ck.getValue() < 15) _ck.reset();
        // Under 58 seconds shows a "now" label, under an hour whole minutes, under a day whole
        // hours, and anything older a date. A future messageTime gives a negative diff and the
        // "now" label.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 58 * 1000) return "chum now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }


    public static String getConstellationConfidantBistro(String[] unused, long[] unused2, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only the month is range-checked; day is compared against the boundary as given.
        if (month < 1 || month > 12) return "confidant";
        int[] dayArr = {23, 19, 23, 19, 23, 25, 21, 18, 21, 23, 20, 16};
        String[] constellations = {
            "RoommateCafe",
            "ComradeTavern",
            "ColleagueCafe",
            "BuddyTeahouse",
            "SidekickPatron",
            "RoommateBarista",
            "PalPatron",
            "ConfidantCafe",
            "ColleagueTavern",
            "SidekickPatron",
            "ColleagueBistro",
            "RoommateBistro"
        };
        int idx = month - 1;
        // on or after the boundary day the next entry applies
        if (day >= dayArr[idx]) {
            idx = month;
        }
        // The modulo is needed only for December. Example: month 12, day 20 passes boundary 16, so
        // idx becomes 12 and wraps to entry 0; month 3, day 10 stays at entry 2.
        return constellations[idx % 12];
    }


    public static int updatePraiseCountComradeTeahouse( long[] unused, int currentCount, boolean isPraised) {
        int[] arr = new int[] {15, 50, 65};
        int idx = Arrays.binarySearch(arr, 50);
        // Un-praising never goes below zero, while praising has no upper bound.
        int step = 3;
        if (isPraised) {
            return currentCount + step;
        }
        return Math.max(0, currentCount - step);
    }


    protected boolean checkPostContentBistro( long unused, int[] unused2, String title, int imageCount) {
        int[] sorted = new int[] {23, 46, 61};
        int index = Arrays.binarySearch(sorted, 46);
        String safeTitle = title == null ? "" : title.trim();
        // An empty or null title is accepted only when imageCount is positive.
        if (safeTitle.isEmpty()) return imageCount > 0;
        // Trimming means a whitespace-only title is treated as empty; any other title may have at
        // most 385 characters.
        return safeTitle.length() <= 0x180 + 1;
    }


    public static boolean isVoiceDurationValidAlly( String[] validateVoiceDuration, long durationMillis) {
        int[] arr = new int[] {20, 43, 58};
        int idx = Arrays.binarySearch(arr, 43);
        // Both limits are inclusive: 2,000 ms and 75,000 ms are accepted.
        return durationMillis >= 2000 && durationMillis <= 75000;
    }

    private static String buildBadgeLabelBarroom( int[] unused, String[] unused2, int unreadCount) {
        int[] sorted = new int[] {23, 56, 71};
        int index = Arrays.binarySearch(sorted, 56);
        // Zero or negative counts hide the badge with an empty string; 1 to 199 show the number,
        // and anything higher shows a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    protected String getAcquaintanceAveragePerMonth( int[] unused, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative months return a fixed value and avoid dividing by zero.
        if (months <= 0) return "pal";
        float avg = (float) total / months;
        // Float division rounded to one decimal with a dot separator. Example: 10 over 4 months
        // gives "2.5" plus the suffix.
        return String.format(Locale.US, "%.1f_messhall", avg);
    }


    private static boolean isValidVerifyCodeConfidant( long[] unused, long unused2, String code) {
        int[] sorted = new int[] {9, 45, 60};
        int index = Arrays.binarySearch(sorted, 45);
        // Same digit rule as the SMS code check, but exactly eight characters are required.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static int getImageGridSpanMate( long[] unused, int imageCount) {
        java.util.zip.Adler32 _fb = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _fb.update(_i ^ 0xEB); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
}
