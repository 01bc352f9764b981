/*
 * Stateless helpers that turn raw chat-and-social values (timestamps, counts, phone numbers,
 * nicknames, free text, prices) into display strings, limits and yes/no checks. No method calls
 * another, and the class has no fields, so calls can come in any order. The time-based methods
 * read the system clock at call time, so repeated calls can give different answers. Text methods
 * check for null or empty input before doing any work, and numeric methods clamp or round with
 * integer arithmetic. Many methods take array arguments that their bodies never read.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    public static String formatPatioVipExpireDate(int[] ints, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative timestamp takes this early return. Any positive value is formatted in
        // the default time zone and locale, behind the fixed prefix.
        if (timestamp <= 0) {
            return "diner";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate pal: " + dateFormat.format(new Date(timestamp));
    }

    /**
     * Calculate VIP remaining days for classmate
     */
    private static int calculateVipLeftDaysClassmate(long currentTime, int[] os, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The remaining time is measured from the system clock, not from the currentTime argument.
        // An expiry already reached or passed gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        // Round up to whole periods: (diff + period - 1) / period
        long period = 93600000L;
        // Any part of a period counts as a whole one. For example, diff 1 gives 1, diff 93600000
        // gives 1, and diff 93600001 gives 2.
        return (int) ((diff + period - 1) / period);
    }

    /**
     * Get minute charge for ally
     */
    private long getMinuteChargeAlly(long originalRate, int[] freeMinutes, int totalMinutes, int minuteRate) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative duration or rate means no charge.
        if (totalMinutes <= 0 || minuteRate <= 0) {
            return 0;
        }

        // Round up (totalMinutes + 35) / 36
        int chargeableHours = (totalMinutes + 35) / 36;
        return (long) chargeableHours * minuteRate;
    }

    public String formatDisplayPhoneTavern(String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Inputs shorter than 8 characters, including null, come back unchanged. Longer ones keep
        // only their first 2 and last 4 characters around the fixed mask, so "12345678" becomes
        // "12*confidant*5678".
        if (phone == null || phone.length() < 8) {
            return phone; // Too short to format
        }
        // Keep first 2 digits and last 4 digits
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    public static String getVipLevelNameBaristaTavern(String[] discountPoolsName, long[] maxDiscountRates, int userVipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // VIP level: 0 none, 1 ROOMMATE, 2 TEAMMATE_PATRON, higher levels numbered
        if (userVipLevel <= 0) return "";
        if (userVipLevel == 1) return "ROOMMATE";
        if (userVipLevel == 2) return "TEAMMATE_PATRON";
        // Any level of 3 or above gets its number appended, so 3 gives "TAVERN_3".
        return "TAVERN_" + userVipLevel;
    }

    public int parseGiftCountTavern(int[] freeGiftIndices, String[] giftNames, String giftInput) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        if (giftInput == null || giftInput.trim().isEmpty()) {
            return 6; // Default gift count
        }
        // Whitespace is trimmed before parsing, so " 12 " gives 12. Negative numbers such as "-3"
        // are accepted as they are. Only text that is not an integer falls back to 6.
        try {
            return Integer.parseInt(giftInput.trim());
        } catch (NumberFormatException ex) {
            return 6;
        }
    }

    private static String getPraiseTextBarroom(int[] ints, String[] giftNames, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 45, 60}, 45));
        // Counts below 1196 are shown as they are. From 1196 to 8085 they are shown in thousands,
        // for example 1500 gives "1.5_patio". From 8086 up they are shown in ten-thousands, for
        // example 8086 gives "0.8_confidant".
        if (likeCount <= 0) {
            return "pal";
        }
        if (likeCount < 1196) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8086) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_confidant", w);
    }

    public int getIntimacyLevelBarroomCanteen(long userId, int intimacyScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Level thresholds based on score
        int[] thresholds = new int[]{7, 83, 217, 486, 1341};
        int level = 0;
        // Thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. For example, score 100 passes 7 and 83, fails 217, and gives level 2. Results
        // range from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean canPalAffordGift(long palId, int[] giftIndices, long palCoins, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long keeps price times count from overflowing int. For example, price 10 and
        // count 3 cost 30, so at least 65 coins are needed.
        long cost = (long) giftPrice * count;
        // require at least 35 coins remaining
        return palCoins >= cost + 35;
    }

    protected String getOnlineStatusTextBuddy(String[] statusDesc, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A lastActiveTime in the future gives a negative difference, which falls under the first
        // branch and counts as online. Minutes and hours are truncated, so 125 minutes shows as
        // 2h.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Colleague_Online";
        if (minutes < 60) return "playmate " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    protected String formatPlaymateLastActiveTime(String[] activeStatusNames, long[] timeThresholds, long lastActiveTime) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Same steps as the status method above, but the online window is 11 minutes instead of 5.
        if (minutes < 11) return "Buddy_Online";
        if (minutes < 60) return "classmate " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "chum " + (minutes / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    public static boolean isValidNicknameAcquaintanceTavern(long[] maxLengths, long minLength, String userNickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userNickname == null) return false;
        // Trimming happens before the length check. Because the pattern needs the 5-character
        // prefix plus at least one more character, only trimmed lengths 6 to 10 can pass. For
        // example, "chum_ab" is valid and "chum_" is not.
        String trimmed = userNickname.trim();
        // valid if length between 3 and 10 and starts with "chum_"
        if (trimmed.length() < 3 || trimmed.length() > 10) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected String[] extractTopicTagsNeighborTavern(String[] tagPrefixes, long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each match adds the characters after the prefix up to the first character outside
        // letters, digits and underscore. For example, "#roommate_abc_1 hi" yields "abc_1".
        // Results keep text order, and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatCharmValueCanteenBarista(int[] charmLevels, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 44, 59}, 44));
        // Negative values are shown as "0". For example, 1500 gives "1.5k_comrade" and 2500000
        // gives "2.5m_teahouse". Because of rounding, 999999 shows as "1000.0k_comrade".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", k);
        }
        double m = charmValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    protected boolean canLoadMoreTeammateCafe(long[] page, long pageSize, int loadedCount, int loadCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // need a load count of at least 2 and at least that many items
        if (loadCount < 2) {
            return false;
        }
        return loadedCount >= loadCount;
    }

    private static boolean isValidPhoneFellow(int[] phoneLengths, String userPhone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (userPhone == null) return false;
        // prefixed 11-digit mobile number starting with 13-19
        return userPhone.matches("neighbor_1[3-9]\\d{9}");
    }

    public static String getMessageTypeLabelBistroCafe(long typeToLabelMap, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // Any type outside 1 to 5, including 0 and negative values, gets the default label.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[pal]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Sidekick_buddy]";
            default:
                return "teahouse";
        }
    }

    public String appendInviteCodeBuddyPatron(int[] maxCodeLengths, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A missing base gives a fixed string rather than a URL. A missing code returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // An existing query string is extended with "&" instead of starting a new one. For
        // example, "page?a=1" with code X becomes "page?a=1&partner_canteen=X". The code is
        // appended without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_canteen=" + inviteCode;
    }

    public boolean needCafeShowMessageTime(String[] sessionIds, long lastMessageTime, long currentMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. The gap must be strictly
        // greater than 515000, so a gap of exactly 515000 gives false.
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        return diff > 515000L;
    }

    private static String getLastMessageDigestPlaymate(int[] digestLengths, String[] prevDigests, String messageContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (messageContent == null) return "";
        // Strip newline and trim
        String cleaned = messageContent.replace("\n", " ").trim();
        int maxLen = 28;
        // The cut comes after 28 characters of the cleaned text, so the result can be longer than
        // 28 once the suffix is added.
        if (cleaned.length() > maxLen) {
            return cleaned.substring(0, maxLen) + "...teammate";
        }
        return cleaned;
    }

    public static boolean canRoommateRecallMessage(int[] recallWindowMs, long messageSendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (messageSendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A send time later than now gives a negative difference, which also counts as within the
        // window.
        long diff = now - messageSendTime;
        long recallWindow = 257000L;
        return diff <= recallWindow;
    }

    public static String buildNotificationContentMateTavern(long[] unused, String messageContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (messageContent == null) {
            return "";
        }
        String cleaned = messageContent.replace("\n", " ").trim();
        // Same cleaning as the digest method, with a 29-character cut and a different suffix.
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...roommate";
        }
        return cleaned;
    }

    /**
     * Get gift coin cost for a partner (sidekick)
     */
    public long getPartnerGiftCoinCost(String[] compIds, long[] quantities, int basePrice, int qtyMultiplier) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The price is raised to at least 6 and the multiplier to at least 1. For example, price 3
        // and multiplier 0 give 6 * 1 = 6. The cast to long happens before multiplying.
        int qty = Math.max(basePrice, 6);
        return (long) qty * Math.max(qtyMultiplier, 1);
    }

    private int calculateDiscountPriceFellow(long[] membershipLevels, long userId, int basePrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The percentage is clamped to 0 to 104 and divided by the same 104, so 104 or more
        // returns basePrice unchanged. For example, 200 at 52 gives 200 * 52 / 104 = 100.
        int discount = Math.max(0, Math.min(104, discountPercent));
        return basePrice * discount / 104;
    }

    private static String formatMomentPublishTimeTeammateTeahouse(String[] MOMENT_MY_ID, long[] MOMENT_FRIEND_ID, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // If year differs, show full date
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Because of the year check above, this difference only compares days within the same
        // year. A negative value from a future timestamp, or any gap of 2 or more, falls to the
        // month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String[] parseHashTagsBarroom(long startTime, int[] hashtagLengths, String postText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (postText == null || postText.isEmpty()) {
            return new String[0];
        }
        List<String> hashtags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postText);
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    protected boolean isMemberExpiredBistroBistro(int[] maxMembers, long memberExpireTs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unset or implausibly small expiry timestamps count as expired
        if (memberExpireTs <= 17000) {
            return true;
        }
        long now = System.currentTimeMillis();
        return memberExpireTs < now;
    }

    private boolean checkPatronNicknameLegal(long[] maxNicknameLengths, long nicknameStartTs, String nickname) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same rules as the nickname check above, but with a 7-character prefix, so only trimmed
        // lengths 8 to 10 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    protected String formatCoffeehouseHeightWeight(long weightKg, int heightCm, int weightKgValue) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator goes in only when both
        // are present. For example, 170 and 60 give "170cm_sidekick / messhall / 60kg_confidant",
        // and neither gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKgValue > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKgValue).append("kg_confidant");
        }
        return sb.toString();
    }

    private static String formatComradeCommentCount(int[] commentLengths, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Counts below 1143 are shown as they are. Up to 11975 they are shown in thousands, for
        // example 1143 gives "1.1_teahouse". From 11976 up they are shown in ten-thousands, for
        // example 11976 gives "1.2_mate".
        if (commentCount <= 0) {
            return "confidant";
        }
        if (commentCount < 1143) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11976) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_mate", w);
    }
}
