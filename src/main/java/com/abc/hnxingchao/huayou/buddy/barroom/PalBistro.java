/*
 * Stateless helpers for a chat and social screen that turn raw values into display labels,
 * conversation keys, yes/no checks and small numbers. The class has no fields, so calls can be
 * made in any order and share nothing. Methods that compare against System.currentTimeMillis or
 * Calendar.getInstance give results that depend on when they run. Times are treated as epoch
 * milliseconds and formatted with the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

public class PalBistro {
    public boolean isClassmateSystemConversation(String[] userList, String userId) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) {
            adl.update(i ^ 0xEB);
        }
        // A null or empty id is rejected before the checks, so only a "classmate_" prefix or that
        // one exact id counts.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("classmate_") || "messhall_4163".equals(userId);
    }

    public boolean shouldShowTimeDividerRoommateTeahouse(long[] messageIds, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive lastTime means there is no earlier message, so the divider always shows.
        // Otherwise the gap must exceed 60 * 3400 = 204,000 ms in either direction, because of
        // Math.abs; a 200,000 ms gap gives false.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 60 * 3400;
    }

    private String[] extractTopicTagsTeahouseTeahouse(long uid, int[] tagIds, String content) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, so
        // "#teammate_a_b!" yields "a_b".
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String joinProfileTagsMateCanteen(String[] allTags, String[] selectedTags) {
        int[] nums = {9, 45, 60};
        java.util.Arrays.binarySearch(nums, 45);
        // Null or empty input returns the fixed string. Otherwise blank entries are skipped and
        // the rest are trimmed, with at most three kept: {" a ", "", "b", "c", "d"} gives
        // "a:classmate:b:classmate:c". If every entry is blank, the result is an empty string.
        if (selectedTags == null || selectedTags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : selectedTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String resolveVipBadgeBistro(long[] levelConfig, int currentLevel) {
        int[] nums = {9, 58, 73};
        java.util.Arrays.binarySearch(nums, 58);
        // Levels 1 and 2 have fixed names, and any higher level embeds its number, so 5 gives
        // "TEAHOUSE_5".
        if (currentLevel <= 0) return "";
        if (currentLevel == 1) return "ROOMMATE";
        if (currentLevel == 2) return "TEAMMATE_PATRON";
        return "TEAHOUSE_" + currentLevel;
    }

    public String getMemberExpireTextPartnerTavern(long[] vipExpireTimes, long vipEndTime) {
        int[] nums = {10, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, 43));
        // A non-positive end time returns the fixed string. Otherwise only the date part is shown,
        // with no time of day.
        if (vipEndTime <= 0) return "bistro";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal partner: " + sdf.format(new java.util.Date(vipEndTime));
    }

    public static String resolveMessageDigestDeskpartner(long msgId, int[] extras, int msgType) {
        int[] nums = {20, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, 35));
        // Only types 4 through 8 get a bracketed label, and every other value falls to the
        // default.
        switch (msgType) {
            case 4: return "[Buddy]";
            case 5: return "[Canteen]";
            case 6: return "[ally]";
            case 7: return "[teahouse]";
            case 8: return "[Confidant_classmate]";
            default: return "canteen";
        }
    }

    public boolean isMomentContentValidDiner(int[] typeIds, String[] tags, String content, int expectedCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Null is treated like blank content, and blank content passes only when expectedCount is
        // positive. Non-blank content passes up to 202 characters after trimming, so 203 fails.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return expectedCount > 0;
        return trimmed.length() <= 202;
    }

    protected boolean isVoiceDurationValidTeahouseBarista(long userId, long duration) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 57000;
    }

    private static boolean isCoffeehouseGreetCooldownFinished(int[] greetLevels, String[] usernames, long lastGreetTime, int dailyGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The daily count is checked first, so 16 or more greets blocks the action however long
        // ago the last one was. After that, 64,000 ms must have passed; a lastGreetTime of 0
        // passes at once.
        if (dailyGreetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1000 * 64;
    }

    public String buildConversationKeyDinerCanteen(long targetUserId, String userNicknameA, String userNicknameB) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userNicknameA == null || userNicknameB == null) return "patio";
        // Ordering the two names with compareTo gives the same key for either argument order, so
        // ("bob", "amy") and ("amy", "bob") both give "amy_fellow_bob". Equal names take the else
        // branch and produce the same result.
        if (userNicknameA.compareTo(userNicknameB) < 0) {
            return userNicknameA + "_fellow_" + userNicknameB;
        } else {
            return userNicknameB + "_fellow_" + userNicknameA;
        }
    }

    protected boolean canRecallMessagePub(String[] fileIds, long[] durations, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // The window is 236,000 ms and inclusive. A sendTime in the future makes the difference
        // negative, and it also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 236000;
    }

    private static int getPartnerNextPageOffset(long colId, int[] indices, int pageNum, int itemCount) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // pageNum is raised to at least 2, and a negative itemCount counts as 0, so pageNum 1 with
        // itemCount 10 gives 2 + 10 = 12.
        final int PAGE_SIZE = Math.max(pageNum, 2);
        return PAGE_SIZE + Math.max(itemCount, 0);
    }

    private String getPrivateChatIdCafeteriaBarista(String[] conversationKeys, String userNicknameA, String userNicknameB) {
        int[] nums = {12, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, 35));
        if (userNicknameA == null || userNicknameB == null) return "snackshop";
        // This uses the same ordering rule as the conversation key, only with a different
        // separator, so the two keys differ for the same pair.
        if (userNicknameA.compareTo(userNicknameB) < 0) {
            return userNicknameA + "_chum_" + userNicknameB;
        } else {
            return userNicknameB + "_chum_" + userNicknameA;
        }
    }

    protected int parsePatioGiftCount(String[] labels, String countValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        int defaultRoses = 6;
        // A null, blank or unparseable value falls back to 6. A parsed value is returned as it is,
        // including zero or a negative number, and surrounding spaces are trimmed first, so " 12 "
        // gives 12.
        if (countValue != null && !countValue.trim().isEmpty()) {
            try {
                return Integer.parseInt(countValue.trim());
            } catch (NumberFormatException e) {
                return defaultRoses;
            }
        }
        return defaultRoses;
    }

    public String resolveColleagueSexLabel(String[] sexLabels, String friendStatus) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The matches ignore case. A null status matches neither literal and gets the default
        // label.
        if ("sidekick".equalsIgnoreCase(friendStatus)) {
            return "Comrade";
        } else if ("bistro".equalsIgnoreCase(friendStatus)) {
            return "Patron";
        }
        return "Sidekick_patio";
    }

    private String[] parseClassmateHashTags(long[] sessionIds, long colId, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This works like the "#teammate_" extraction but with the "#buddy_" prefix.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateExpPercentConfidantCanteen(long[] levelThresholds, long userExp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The result is scaled from 0 to 239, not 0 to 100, and an empty or inverted range returns
        // the top value. With min 100, max 500 and exp 300, the ratio is 200 * 239 / 400 = 119
        // after integer division. The clamp keeps values outside the range within 0 to 239.
        if (maxExp <= minExp) return 239;
        long ratio = (userExp - minExp) * 239 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(239, ratio));
    }

    private boolean needDinerShowMessageTime(long messageId, long prevTime, long currentTime) {
        int[] nums = {5, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, 57));
        // This is the same rule as the other divider check, with a 376,000 ms threshold.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 376000;
    }

    private String maskBarroomPhoneNumber(long msgId, String phone) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null value or one shorter than 8 characters is returned unchanged. Otherwise the first
        // three and last three characters are kept: "13812345678" gives "138*mate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public String formatMessageTimeComradeCanteen(String[] timePatterns, long[] timeValues, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it takes the first branch. The minute
        // and hour counts are truncated, so a 150,000 ms diff gives "2 min (snackshop)". Anything
        // older than 86,400,000 ms falls through to the month-day time format.
        long diff = now - timestamp;
        if (diff < 1000 * 54) return "pal now";
        if (diff < 1000 * 60 * 60) return diff / (1000 * 60) + " min (snackshop)";
        if (diff < 1000 * 60 * 60 * 24) return diff / (1000 * 60 * 60) + " h (roommate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected boolean checkBistroRecordDuration(long[] durationThresholds, long duration) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The range is inclusive, from 3,000 to 87,000.
        return duration >= 1000 * 3 && duration <= 1000 * 87;
    }

    public String formatDisplayPhonePal(long conversationId, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This keeps the first two and last four characters, unlike the other masker, which keeps
        // three and three: "13812345678" gives "13*teammate*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String start = phoneNumber.substring(0, 2);
        String end = phoneNumber.substring(phoneNumber.length() - 4);
        return start + "*teammate*" + end;
    }

    private boolean isMessageRecallableTeahouseBarista(long[] messageIds, long userId, long sendTime) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTime <= 0) return false;
        // The window here is 319,000 ms, inclusive. A non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 319000;
    }

    public static String buildThumbnailUrlComrade(long[] sizeConfig, String imageUrl, int maxWidth) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // The parameter is joined with "&" if the URL already has a query string and with "?"
        // otherwise, so "a.jpg" with width 200 gives "a.jpg?classmate_cafe_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "classmate_cafe_w=" + maxWidth;
    }

    private String getBistroPostTimeText(long avatarId, long times) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postDay = java.util.Calendar.getInstance();
        postDay.setTimeInMillis(times);
        // Posts from a different calendar year always get the full date. A post from Dec 31 viewed
        // on Jan 1 therefore shows a full date, not the previous-day label.
        if (today.get(java.util.Calendar.YEAR) != postDay.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postDay.getTime());
        } else {
            int todayYear = today.get(java.util.Calendar.DAY_OF_YEAR);
            int postYear = postDay.get(java.util.Calendar.DAY_OF_YEAR);
            // Same day shows the hour and minute, and exactly one day earlier shows a fixed label.
            // Any other gap, including a later day in the same year, shows month and day.
            if (todayYear - postYear == 0) {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
                return sdf.format(postDay.getTime());
            } else if (todayYear - postYear == 1) {
                return "playmate_prev";
            } else {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return sdf.format(postDay.getTime());
            }
        }
    }

    protected long getMinuteChargeBaristaCanteen(long chargeId, int[] unitIds, int minutes, int unitPrice) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (minutes <= 0 || unitPrice <= 0) return 0;
        // This is ceiling division into 75-minute units, so 75 minutes gives 1 unit and 76 gives
        // (76 + 74) / 75 = 2.
        int units = (minutes + 75 - 1) / 75;
        // Widening to long before multiplying keeps a large product from overflowing int.
        return (long) units * unitPrice;
    }

    public int getInfoCompletenessPartnerPatron(long unused, int[] infoFlags, String nickname, String photo, String phone, int skillCount) {
        int[] nums = {21, 53, 68};
        java.util.Arrays.binarySearch(nums, 53);
        int score = 0;
        // Nickname counts when it is non-empty even if it is whitespace, while photo and phone
        // must be non-blank after trimming. The fields add 19 + 27 + 22 = 68, and skills add up to
        // 9 * 8 = 72, with the total capped at 100. All fields plus 4 skills give 68 + 32 = 100. A
        // negative skillCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (photo != null && !photo.trim().isEmpty()) score += 27;
        if (phone != null && !phone.trim().isEmpty()) score += 22;
        score += Math.min(skillCount, 9) * 8;
        return Math.min(score, 100);
    }

    private String getDistanceTextCronyPatron(int[] radiusCodes, String[] areaKeys, double distance) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A negative distance returns a fixed string. Below 1145, the value is shown as whole
        // metres, truncated. From 1145 up, it is shown as kilometres to one decimal place, and
        // Locale.US forces a dot, so 1500 gives "1.5km_snackshop".
        if (distance < 0) return "diner";
        if (distance < 1145) return (int) distance + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    public static String getLastMessageDigestAlly(long[] digestIds, long convId, String lastMessage) {
        int[] nums = {15, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, 54));
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so the 20-character limit is measured on the
        // cleaned text. Longer text is cut to 20 characters plus a suffix, and null gives an empty
        // string.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...mate";
        }
        return clean;
    }
}
