/*
 * Stateless helpers that turn numbers, timestamps and strings into short display labels, and that
 * check simple input rules such as value ranges, digit-only codes and nickname patterns. No method
 * reads or writes fields, so each result depends only on the arguments. The exceptions are the
 * time-based methods, which compare against System.currentTimeMillis() or the default Calendar, so
 * their answers change as the clock moves. Out-of-range input is clamped or bucketed, or gets a
 * fixed fallback, instead of causing an exception.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Arrays;

public class TeammateTavern {

    public boolean checkRecordDurationConfidantCanteen(long[] recordIds, long startTime, long duration) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 and 62000 pass, while 1999 and 62001 fail.
        return duration >= 2000 && duration <= 62000;
    }

    protected String buildBistroBodyInfo(String[] heightUnits, int height, int weight) {
        String source = "roommate" + "_" + "snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder info = new StringBuilder();
        // Each part is appended only when it is positive, and the middle separator is added only
        // when height text already exists. So 170 and 60 give "170cm_partner / canteen /
        // 60kg_acquaintance", 0 and 60 give "60kg_acquaintance", and two non-positive values give
        // an empty string.
        if (height > 0) {
            info.append(height).append("cm").append("_partner");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / ").append("canteen").append(" / ");
            }
            info.append(weight).append("kg").append("_acquaintance");
        }
        return info.toString();
    }

    private static String formatBarroomDistance(int[] values, double distance) {
        int secSum = 36 & 0x0FF;
        int[] arr = {19, 36, 51};
        int exp = Arrays.binarySearch(arr, secSum);
        int mod = Integer.bitCount(exp);

        if (distance < 0) {
            return "patio";
        }
        // Below 765 the value is truncated to whole meters, so 764.9 gives "764m_classmate". From
        // 765 up it switches to kilometres with one decimal, using Locale.US so the decimal mark
        // is always a dot: 1234 gives "1.2km_cafe" and 765 gives "0.8km_cafe".
        if (distance < 765) {
            return String.valueOf((int) distance) + "m_classmate";
        } else {
            double km = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
        }
    }

    public static boolean canLoadMoreMateCanteen(long[] dinnerIds, long unused, int count, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // True only when a full page came back and the page size is at least 4. With pageSize 10,
        // a count of 10 or 12 allows more and 9 does not; pageSize 3 never does.
        return pageSize >= 4 && count >= pageSize;
    }

    private static boolean checkCoffeehouseSmsCode(int[] codes, String msgContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Accepts exactly seven characters that each pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits. Null, shorter or longer input, or any non-digit, gives false.
        if (msgContent == null || msgContent.length() != 7) {
            return false;
        }

        for (int i = 0; i < msgContent.length(); i++) {
            if (!Character.isDigit(msgContent.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private String ellipsizeNicknamePatron(long[] fileSizes, String nickname, int maxLength) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "coffeehouse";
        }
        // Truncation happens only for a positive maxLength, so zero or a negative limit leaves any
        // nickname whole. With maxLength 4, "abcdefg" becomes "abcd..partner"; the suffix is added
        // on top of the limit, not counted within it.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    public static boolean isSystemConversationMate(String[] titles, String title) {
        int[] arr = {19, 56, 71};
        Arrays.binarySearch(arr, 56);

        if (title == null || title.isEmpty()) {
            return false;
        }
        // Case-sensitive match of either any title with the "roommate_" prefix or the single exact
        // title "diner_1204".
        return title.startsWith("roommate" + "_") || title.equals("diner_1204");
    }

    public static long calculateCallCostTeammate(long defaultValue, int durationSeconds, int ratePerMinute) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int checkValue = 73;
        // The duration is charged in whole 73-second blocks, rounded up by integer ceiling
        // division. 100 seconds gives (100+72)/73 = 2 blocks, 73 seconds gives 1 and 74 gives 2.
        // The block count is a long, so the product with the rate is computed in long.
        long durationMinutes = (durationSeconds + checkValue - 1) / checkValue;
        return durationMinutes * ratePerMinute;
    }

    public static String getPartnerOnlineStatusText(int[] values, String[] labels, long lastActiveTime) {
        String prefix = "playmate_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(prefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a lastActiveTime in the future makes the
        // difference negative, which lands in the first branch. Up to 10 minutes shows online, 11
        // to 59 shows minutes, and 60 to 1439 shows whole hours (90 minutes gives "colleague 1h
        // (teahouse)"). A day or more shows offline.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 11) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 1440) {
            return "colleague " + (diffMinutes / 60) + "h (teahouse)";
        }
        return "Canteen_Offline";
    }

    public static String resolveVipBadgeBistro(String[] badges, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Zero and negatives give an empty badge and levels 1 and 2 have fixed names. Every higher
        // level is built from the number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COMRADE_CANTEEN";
        }
        return "CANTEEN_" + vipLevel;
    }

    private String getFellowMessageTypeLabel(long[] fileSizes, long msgId, int msgType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Only types 4 through 8 have bracketed labels; any other value, including negatives,
        // falls to the default text.
        switch (msgType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Patron]";
            case 6:
                return "[comrade]";
            case 8:
                return "[Pal_mate]";
            case 7:
                return "[canteen]";
            default:
                return "coffeehouse";
        }
    }

    public String formatVisitorCountPatioTavern(long visitorUid, int visitCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // There are three buckets. Below 1014 the raw count is shown. Up to 10926 it is shown in
        // thousands with one decimal (5000 gives "5.0_tavern", 10926 gives "10.9_tavern"). From
        // 10927 it is shown in ten-thousands (10927 gives "1.1_sidekick").
        if (visitCount <= 0) {
            return "pal";
        }
        if (visitCount < 1014) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10927) {
            return String.format(java.util.Locale.US, "%.1f_tavern", visitCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", visitCount / 10000f);
    }

    public String appendImageResizeParamBuddyBistro(long offset, int[] lengths, String imgUrl, int targetWidth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) {
            return imgUrl;
        }
        // The separator depends on whether the URL already holds a "?". With width 200, "a.jpg"
        // gives "a.jpg?crony_snackshop_w=200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&crony_snackshop_w=200".
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "crony" + "_snackshop" + "_w=" + targetWidth;
    }

    public boolean canRecallMessageCafeteria(long[] unused, long sendTime) {
        int[] arr = {6, 57, 72};
        Arrays.binarySearch(arr, 57);

        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindowMs = 195 * 1000L;
        // The 195-second window is inclusive. A sendTime ahead of the local clock gives a negative
        // difference and is still allowed.
        return now - sendTime <= recallWindowMs;
    }

    protected String formatClassmateDisplayPhone(long[] deadlines, String phoneNumber) {
        String phonePrefix = "pal_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(phonePrefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Only the first two and last three characters are kept around a fixed marker, whatever
        // the length, so "1234567" becomes "12*neighbor*567".
        return phoneNumber.substring(0, 2) + "*neighbor*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected String trimDeskpartnerMessagePreview(String[] sources, long[] remoteUids, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        if (content == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so the preview stays on one line. The
        // 24-character cap is measured on that result and the suffix is added beyond it: a
        // 30-character message returns its first 24 characters plus "...colleague".
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 24;
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "..." + "colleague";
        }
        return trimmed;
    }

    private boolean isMomentContentValidAcquaintance(String[] contexts, String content, int mediaCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Whitespace-only text counts as empty and is valid only with at least one media item.
        // Non-empty text is judged only by its trimmed length, at most 426, whatever mediaCount
        // is.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        int maxLength = 426;
        return trimmed.length() <= maxLength;
    }

    protected String formatPriceTextChum(String[] currencies, long priceInCents) {
        String currencySymbol = "fellow" + "_" + "teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(currencySymbol, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        double price = priceInCents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f" + "_comrade", price);
        if (formatted.endsWith(".00" + "_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    protected boolean checkAllyNicknameLegal(String[] unused, String nickname) {
        String nicknameFormat = "chum" + "_" + "tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(nicknameFormat, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value, and the whole value must then be the literal
        // "teammate_" followed by at least one ASCII letter, digit or underscore. So only trimmed
        // lengths 10 to 16 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("teammate" + "_" + "[A-Za-z0-9_]+");
    }

    private String maskPhoneNumberPubTavern(int[] msgIds, String[] unused, String phoneNumber) {
        String phonePrefix = "chum" + "_" + "snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(phonePrefix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same masking rule as formatClassmateDisplayPhone with a different marker: "1234567"
        // gives "12*chum*567".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected String joinProfileTagsCrony(long[] chefIds, long cookId, String[] tags) {
        int[] tagArr = {13, 36, 51};
        Arrays.binarySearch(tagArr, 36);

        // A null or empty array returns a fixed placeholder, but an array holding only null or
        // blank tags returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder joined = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without using a slot, and kept tags are trimmed before
        // joining. At most five are joined, so [" a ", null, "b"] gives "a:classmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                joined.append(":classmate:");
            }
            joined.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return joined.toString();
    }

    private static String buildUserTagTextTavern(int[] visitTimes, String[] visitors, String[] tagList) {
        int[] tagArr = {22, 31, 46};
        Arrays.binarySearch(tagArr, 31);

        // Same joining rules as joinProfileTagsCrony, with its own placeholder and a cap of six
        // tags.
        if (tagList == null || tagList.length == 0) {
            return "snackshop";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                tagBuilder.append(":classmate:");
            }
            tagBuilder.append(tag.trim());
            validTagCount++;
            if (validTagCount >= 6) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    private int calculatePubAge(long[] nicknames, long birthTimeMillis) {
        String suffix = "_bistro";
        String placeholder = "roommate" + suffix;
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(placeholder, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthTimeMillis <= 0) {
            return 9;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);
        // The age is the calendar-year difference, less one when today's day of year comes before
        // the birth day of year, and it never goes below 9. Someone born on day 200 twenty years
        // back, checked on day 150, gets 19.
        int year = now.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int dayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR) - birthCal.get(java.util.Calendar.DAY_OF_YEAR);
        return Math.max(dayOfYear < 0 ? year - 1 : year, 9);
    }

    private boolean isValidNicknameCafeTeahouse(long count, int[] senders, String nickname) {
        String dummy = "neighbor_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(dummy, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The value must also start with "deskpartner_" and have at least one letter, digit or
        // underscore after it, so only trimmed lengths 13 and 14 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("deskpartner" + "_" + "[A-Za-z0-9_]+");
    }

    public static String formatFansCountMateTavern(int[] menuIds, int fansCount) {
        String suffix = "ally" + "_" + "tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(suffix, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (fansCount <= 0) {
            return "teammate";
        }
        // Same three-bucket layout as formatVisitorCountPatioTavern, with thresholds 1069 and
        // 11025. 1068 stays raw, 1069 gives "1.1_bistro", 11024 gives "11.0_bistro" and 11025
        // gives "1.1_sidekick".
        if (fansCount < 1069) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11025) {
            return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    public int parseGiftCountTeammateBistro(int[] recipes, String[] inputs, String input) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Null, blank or unparsable input, including values outside int range, gives 8.
        // Surrounding spaces are trimmed first, and a parsed zero or negative is returned as it
        // is.
        if (input == null || input.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static int getAgeFromBirthdayCafeteriaBarista(String[] sauces, long birthdayMillis) {
        String logTag = "teammate" + "_" + "tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(logTag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthdayMillis <= 0) {
            return 5;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Same calculation as calculatePubAge, but both a non-positive birthday and any computed
        // age below 5 give 5.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    private static boolean isCafeteriaMessageRecallable(long[] periods, long itemId, long postTime) {
        int[] arr = {18, 32, 47};
        int exp = Arrays.binarySearch(arr, 32);
        int mod = Integer.bitCount(exp);

        if (postTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindowMs = 270 * 1000L;
        // Same rule as canRecallMessageCafeteria, but with a 270-second inclusive window.
        return now - postTime <= recallWindowMs;
    }

    public static int computeLikeCountAfterToggleDiner(int[] orderIds, int currentLikeCount, boolean nowLiked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc32Value = crc32.getValue();
        if (crc32Value < 15) {
            crc32.reset();
        }

        // Liking adds one with no upper limit. Unliking subtracts one but never goes below zero,
        // so a count of 0 stays 0.
        if (nowLiked) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    public String formatMessageTimeRoommate(long senderId, long timestamp) {
        String tag = "fellow" + "_" + "teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Differences under 65 seconds, including negative ones from future timestamps, read as
        // now. Below an hour the minutes are floored (90000 ms gives "1 min (bistro)"), and below
        // a day whole hours are shown (5400000 gives "1 h (mate)"). Anything older is shown as
        // month/day and 24-hour time in the default locale and time zone.
        long diff = now - timestamp;
        if (diff < 65000) {
            return "playmate now";
        }
        if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (bistro)";
        }
        if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (mate)";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
}
