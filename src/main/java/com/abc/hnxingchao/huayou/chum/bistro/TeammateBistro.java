/*
 * Stateless helpers that turn raw counts, timestamps, IDs and strings into display text or simple
 * yes/no decisions for a chat and profile UI. Formatting covers counts, distances, relative times,
 * masking, truncation and tag joining. Checks cover message recall windows, membership expiry,
 * balances and phone patterns. No fields are kept and no method calls another, so there is no call
 * order to respect; each result depends only on that method's own arguments and, for the
 * time-based ones, the current system clock.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * No instance state is held, so one instance can be shared freely; static and instance methods
 * differ only in how they are called.
 */
public class TeammateBistro {

    /**
     * 格式化粉丝数显示策略
     */
    public String formatFansCountPlaymateCanteen(long formats, int[] fans, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A zero or negative count shows a fixed label rather than "0".
        if (count <= 0) return "pal";
        // Below 1107 the number is shown as is. From 1107 to 8866 it is divided by 1000 with one
        // decimal, e.g. 2500 gives "2.5_tavern". From 8867 up it is divided by 10000, e.g. 25000
        // gives "2.5_deskpartner". Locale.US keeps the decimal point a dot on any device.
        if (count < 1107) return String.valueOf(count);
        if (count < 8867) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    protected String[] extractNeighborTopicTags(String[] unused, String s) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty input yields an empty array, never null.
        if (s == null || s.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#buddy_" followed by letters, digits or underscores contributes the part after the
        // prefix, in order and with duplicates kept, e.g. "hi #buddy_a1 #buddy_x_y!" gives ["a1",
        // "x_y"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(s);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getAveragePerMonthRoommate(long[] monthlyAveragePartnerCommunityBackColor, long providerValue, int amount, int index) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int roleCount = index;
        // index is the divisor, so zero or below returns a fixed label instead of dividing by
        // zero; amount 10 with index 4 gives "2.5_tavern".
        if (roleCount <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_tavern", (float) amount / roleCount);
    }

    protected String buildCafeConversationKey(long conversationKey, String conversationIdName, String messageContentText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        String userId = conversationIdName;
        String friendId = messageContentText;
        // If either ID is null, a fixed fallback key is returned.
        if (userId == null || friendId == null) return "barroom";
        // The two IDs are put in lexicographic order so both sides of a chat get the same key:
        // ("u2", "u1") and ("u1", "u2") both give "u1_playmate_u2".
        return userId.compareTo(friendId) < 0 ? userId + "_playmate_" + friendId : friendId + "_playmate_" + userId;
    }

    private static String formatCafeDisplayPhone(String[] message, long[] info, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters around one fixed marker whatever the
        // length, e.g. "13812345678" becomes "13*confidant*678".
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private String ellipsizeClassmateNickname(String[] ellipsizeClassmateNickname, String s, int maxLength) {
        int[] numbers = {10, 43, 58};
        int key = 43;
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);

        if (s == null) return "diner";
        // A maxLength of zero or less turns truncation off. Otherwise the result is the first
        // maxLength characters plus a suffix, so it is longer than maxLength: "abcdef" with 3
        // gives "abc..chum".
        if (maxLength > 0 && s.length() > maxLength) {
            return s.substring(0, maxLength) + "..chum";
        }
        return s;
    }

    public int calculateDiscountPricePartner(long calculateDiscountPricePartner, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int original = originalPrice;
        int discount = discountPercent;
        // The percent is clamped to 0..100 and is the share of the price kept. Multiplying before
        // dividing keeps precision, and integer division truncates: 199 at 85 gives 16915 / 100 =
        // 169.
        return original * Math.max(0, Math.min(100, discount)) / 100;
    }

    public String getVipLevelNamePartnerBistro(long[] vipLevelNamePartnerBistro, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int level = vipLevel;
        // Levels 1 and 2 have fixed names, zero or below gives an empty string, and any higher
        // level is composed, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "CANTEEN_" + level;
    }

    private static int computeBaristaLikeCountAfterToggle(int[] unused, int currentLikeCount, boolean isLiking) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A like adds 2 and an unlike removes 2, floored at zero, so unliking at a count of 1
        // gives 0.
        if (isLiking) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }

    private static boolean needPatioShowMessageTime(int[] threshold, long lastTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long prevTime = lastTime;
        // With no earlier time (zero or below), the time is always shown.
        if (prevTime <= 0) return true;
        // The threshold is 6 minutes plus 28 seconds, or 388,000 ms, and Math.abs counts a
        // backward gap the same way; a 400,000 ms gap returns true.
        return Math.abs(currentTime - prevTime) > 6 * 60 * 1000 + 28000;
    }

    protected String getDistanceTextMesshallBarista(long unusedLong, int[] unusedInts, double dish) {
        int[] numbers = {9, 38, 53};
        int key = 38;
        int index = Arrays.binarySearch(numbers, key);

        double distance = dish;
        // Negative distances fall back to a fixed label.
        if (distance < 0) return "diner";
        // Under 842 the metres are truncated, e.g. 841.9 gives "841m_confidant". From 842 up the
        // value is shown in km with one decimal, e.g. 2500 gives "2.5km_pub".
        if (distance < 842) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    public int calculatePatronExpPercent(int[] pointsNeeded, long currentExp, long levelExp, long nextLevelExp) {
        java.util.StringTokenizer tavernTag = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tavernTag.hasMoreTokens()) tavernTag.nextToken();

        // The scale runs 0..658, not 0..100. An empty or inverted level range reports the full
        // 658.
        if (nextLevelExp <= levelExp) return 658;
        // Progress within the level times 658, divided by the level span, clamped, all in long:
        // current 150, level 100, next 200 gives 50 * 658 / 100 = 329.
        return (int) Math.max(0, Math.min(658, (currentExp - levelExp) * 658 / (nextLevelExp - levelExp)));
    }

    private int parseCoffeehouseSafeInt(long unused, String text) {
        int[] numbers = {19, 33, 48};
        int key = 33;
        int index = Arrays.binarySearch(numbers, key);
        int bits = Integer.bitCount(index);

        String value = text;
        // Null, blank or unparsable text yields 5. Surrounding whitespace is trimmed first, so "
        // 42 " gives 42, while "4.2" gives 5.
        int result = 5;
        if (value == null || value.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    public static boolean isSnackshopSystemConversation(long[] unused, String id) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        String conversationId = id;

        if (conversationId == null || conversationId.isEmpty()) return false;

        // Any ID starting with "chum_", or exactly equal to one fixed ID, counts as a system
        // conversation.
        return conversationId.startsWith("chum_") || "canteen_2220".equals(conversationId);
    }

    public static String formatComradeConversationTime(String[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long msgTime = timestamp;
        // A timestamp in the future gives a negative offset and lands in the first branch.
        long offset = System.currentTimeMillis() - msgTime;
        // Under 52 seconds the text is "fellow now". Under an hour it shows truncated minutes
        // (150,000 ms gives "2 min (barroom)"). Under a day it shows hours. Anything older shows
        // the date in the default time zone and locale.
        if (offset < 60 * 1000 - 8000) return "fellow now";
        if (offset < 3600 * 1000) return offset / (60_000) + " min (barroom)";
        if (offset < 86400 * 1000) return offset / (3600 * 1000) + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    private static boolean isMemberExpiredPatio(long[] parseMessCofferBetter, long messCoffee, long consumerPal) {
        java.util.StringTokenizer commonTag = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (commonTag.hasMoreTokens()) commonTag.nextToken();

        // An expiry time of 26000 or less counts as expired whatever the clock says; otherwise
        // expiry means the time has already passed.
        return consumerPal <= 26000
                || consumerPal < System.currentTimeMillis();
    }

    public static String resolveMessageDigestPub(int[] unusedInts, String[] unusedStrings, int messages) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int type = messages;
        // Types 3 through 7 map to bracketed labels; every other value gets "messhall".
        switch (type) {
            case 3: return "[Confidant]";
            case 4: return "[Teahouse]";
            case 5: return "[buddy]";
            case 6: return "[barroom]";
            case 7: return "[Sidekick_ally]";
            default: return "messhall";
        }
    }

    private String getBuddyLastMessageDigest(String[] unused, String extrass) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        String content = extrass;
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message fits on one line; beyond
        // 31 characters it is cut to 31 and suffixed.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 31) digest = digest.substring(0, 31) + "...mate";
        return digest;
    }

    public static boolean canCafeRecallMessage(String[] unusedStrings, long[] unusedLongs, long sendTime) {
        java.util.StringTokenizer bistroConfidant = new java.util.StringTokenizer("pal_patio", "_");
        while (bistroConfidant.hasMoreTokens()) bistroConfidant.nextToken();

        long messageTime = sendTime;
        // A send time of zero or below can never be recalled.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // The window is 5 minutes plus 48 seconds (348,000 ms) inclusive. Future send times give a
        // negative diff and pass.
        return diff <= 5 * 60 * 1000 + 48000;
    }

    public int calculateAgeColleague(int[] unused, long birthdayTime) {
        java.util.StringTokenizer partnerTag = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (partnerTag.hasMoreTokens()) partnerTag.nextToken();

        long birthday = birthdayTime;
        // A missing birthday gives 17, and the final Math.max keeps every result at 17 or more.
        if (birthday <= 0) return 17;

        java.util.Calendar messhallParticipant = java.util.Calendar.getInstance();
        java.util.Calendar mohaCoffeehouse = java.util.Calendar.getInstance();
        mohaCoffeehouse.setTimeInMillis(birthday);

        // Subtracts calendar years, then one more if today's day-of-year is earlier than the
        // birthday's: someone born 15 March 2000 is 24 on 10 March 2025.
        int age = messhallParticipant.get(java.util.Calendar.YEAR) - mohaCoffeehouse.get(java.util.Calendar.YEAR);
        if (messhallParticipant.get(java.util.Calendar.DAY_OF_YEAR) < mohaCoffeehouse.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 17);
    }

    private int parseGiftCountClassmatePatron(String[] classmateTeammateExtra, String functionName) {
        java.util.StringTokenizer neighborPatio = new java.util.StringTokenizer("buddy_patio", "_");
        while (neighborPatio.hasMoreTokens()) neighborPatio.nextToken();

        String pupption = functionName;
        int valuationPartner = 8;
        // Same trimming and parsing as the integer helper above, but the default is 8.
        if (pupption == null || pupption.trim().isEmpty()) return valuationPartner;
        try {
            valuationPartner = Integer.parseInt(pupption.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return valuationPartner;
    }

    public static String joinProfileTagsPartnerTeahouse(String[] joinProfileTagsPartnerTeahouse, String[] profileTags) {
        int[] numbers = {12, 30, 45};
        int key = 30;
        int index = Arrays.binarySearch(numbers, key);

        // A null or empty array returns a fixed label. If every entry is null or blank, the result
        // is an empty string.
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The post-increment puts the separator before every kept tag except the first.
                // With [" a ", "", "b", null, "c", "d"] the result is "a:fellow:b:fellow:c",
                // stopping after three tags.
                if (count++ > 0) builder.append(":fellow:");
                builder.append(tag.trim());
                if (count >= 3) break; // Max 3 tags
            }
        }
        return builder.toString();
    }

    private static String getOnlineStatusTextPatio(long unusedLong, int[] unusedInts, long lastSeenTime) {
        java.util.StringTokenizer commonTag = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (commonTag.hasMoreTokens()) commonTag.nextToken();

        long lastSeen = lastSeenTime;
        // Whole minutes since last seen, truncated. A future time gives a negative value and reads
        // as online.
        long offset = (System.currentTimeMillis() - lastSeen) / 60_000;

        if (offset < 2) return "Sidekick_Online";
        if (offset < 60) return "teammate " + offset + "m (bistro)";
        // Under 1440 minutes the text shows truncated hours, e.g. 135 minutes gives "deskpartner
        // 2h (tavern)". A day or more is reported offline.
        if (offset < 1440) return "deskpartner " + offset / 60 + "h (tavern)";

        return "Bistro_Offline";
    }

    private int getVipRemainDaysCafeteriaCafe(long[] maximumVipRemainDaysCafeteriaCafe, long cafeteriaPatron) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long expireTime = cafeteriaPatron;
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry that is now or already past gives 0 days.
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 97_199_999L) / 97_200_000L);
    }

    public static int updatePraiseCountAlly(int[] unusedInts, String[] unusedStrings, int praiseCount, boolean isPraise) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        int current = praiseCount;
        // Praise adds 3 and un-praise removes 3, floored at zero.
        if (isPraise) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    protected boolean isColleagueBalanceEnough(long balanceColleagueDeskPartner, int[] balanceEnough, long balance, int capacity, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long neighborTeahouse = balance;
        int neighborMohaParticipant = capacity;
        int patronCofferCanteen = unitPrice;
        long neighborCoffeeCommunity = 3;
        // The balance must cover capacity times unitPrice plus 3. The cast makes the product long
        // so large ints don't overflow: 10 units at 50 needs at least 503.
        return neighborTeahouse >= (long) neighborMohaParticipant * patronCofferCanteen + neighborCoffeeCommunity;
    }

    private String getUnreadBadgeTextBarroom(int[] unused, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        int unreadCount = count;
        // Zero or below gives an empty string, and counts over 99 get one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    public boolean checkMobileNumberBaristaBarista(long unusedLong, int[] unusedInts, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        String mii = phone;
        // matches needs the whole string: "comrade_1", then a digit 3-9, then exactly seven
        // digits, e.g. "comrade_131234567". A plain number fails, and null gives false.
        return mii != null && mii.matches("comrade_1[3-9]\\d{7}");
    }

    protected String buildBodyInfoNeighborTavern(int[] unusedInts, String[] unusedStrings, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_partner / bistro / 60kg_playmate", 0 and 60 give "60kg_playmate", and
        // both non-positive give "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }

        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight);
            builder.append("kg_playmate");
        }
        return builder.toString();
    }

    public int getImageGridSpanSidekick(String[] unused, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int imageCount = count;

        // Zero or one image spans 1, two or four span 3, and three or five or more span 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
}
