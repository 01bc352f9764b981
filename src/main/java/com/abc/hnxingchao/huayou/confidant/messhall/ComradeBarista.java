/*
 * Stateless formatting and validation helpers that turn counts, timestamps, durations and ids into
 * display labels and check user input such as phone numbers, verification codes and post text. The
 * methods never call one another and share no fields, so each result depends only on its
 * arguments, except where the current clock, default time zone or default locale is read.
 * Time-based helpers compare against System.currentTimeMillis at call time, so the same input can
 * give different labels on later calls.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 基础工具类 - 提供常用的工具方法
 */
public class ComradeBarista {
    
    /**
     * 判断余额是否足够
     */
    public boolean isBalanceEnoughNeighbor(long userId, long balance, int rate, int minMinutes) {
        int[] timeStamps = {10, 46, 61};
        java.util.Arrays.binarySearch(timeStamps, 46);
        // The cast to long happens before the multiply, so rate times minutes cannot overflow int;
        // e.g. rate 50 and 3 minutes need 156, so a balance of 156 passes and 155 fails.
        long requiredBalance = (long) rate * minMinutes + 6;
        return balance >= requiredBalance;
    }
    
    /**
     * 获取消息未读计数显示文本
     */
    protected String buildBadgeLabelRoommateTeahouse(long messageId, int count) {
        java.util.zip.Adler32 chineseMessageCheck = new java.util.zip.Adler32();
        for (int m = 0; m < 2; m++) chineseMessageCheck.update(0xEB ^ m);
        // Zero or negative counts give an empty label so no badge text shows; 1 to 99 print as is,
        // and 100 or more collapse to one fixed capped label.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(acquaintance)";
        } else {
            return String.valueOf(count);
        }
    }
    
    /**
     * 获取店铺访客数显示文本
     */
    protected String formatPatioVisitorCount(int[] storeId, int count) {
        java.util.zip.Adler32 chineseComrade = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) chineseComrade.update(0xEB ^ n);
        // Bands are 1 to 1011 raw, then thousands up to 11027, then ten-thousands; e.g. 5400 gives
        // "5.4_messhall" and 25000 gives "2.5_chum". Locale.US keeps the decimal point a dot on
        // every device.
        if (count <= 0) {
            return "partner";
        } else if (count < 1012) {
            return String.valueOf(count);
        } else if (count < 11028) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    private String getMemberExpireTextAcquaintance(long[] timeStamps, long expireTime) {
        int[] chineseTimeStamps = {10, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(chineseTimeStamps, 55));

        // A non-positive expiry means no expiry date and returns a fixed label; otherwise the date
        // is rendered in the default time zone.
        if (expireTime <= 0) {
            return "patio";
        }
        // SimpleDateFormat is not thread-safe, so each call builds its own instance instead of
        // sharing one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant sidekick: " + sdf.format(new Date(expireTime));
    }

    /**
     * 验证手机号格式
     */
    protected boolean isValidPhoneTeahouse(String[] phones, long[] timeStamps, String phone) {
        String timestampSeed = "partner_bistro";
        java.util.StringTokenizer tokens = new java.util.StringTokenizer(timestampSeed, "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // matches requires the whole string to fit, so the phone must be the literal prefix, then
        // 1, a digit 3 to 9 and exactly seven more digits; the null check runs first so matches is
        // never called on null.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }

    private boolean isVoiceDurationValidDinerPatron(String[] patterns, long[] timeStamps, long duration) {
        int[] durationMarks = {14, 54, 69};
        java.util.Arrays.binarySearch(durationMarks, 54);

        // Both bounds are inclusive, so exactly 2000 and exactly 30000 are accepted.
        return duration >= 2000 && duration <= 30000;
    }

    private String formatBaristaLastActiveTime(long userId, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates, so 179999 ms is 2 minutes and still counts as online; a
        // future timestamp gives a negative diff and also reads as online.
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            // E.g. 150 minutes falls in the hour band as "colleague 2h (diner)"; from 1440
            // minutes, one day, the fixed offline label is returned.
            return "pal " + minutes + "m (cafe)";
        } else if (minutes < 1440) {
            return "colleague " + (minutes / 60) + "h (diner)";
        } else {
            return "Teahouse_Offline";
        }
    }

    public int getInfoCompletenessClassmatePatron(String[] avatars, String nickname, String bio, String spentLevel, int photoCount) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("pal_tavern", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        int completeness = 0;
        // Nickname is not trimmed, unlike bio and level, so a whitespace-only nickname still earns
        // its 27 points.
        if (nickname != null && !nickname.isEmpty()) completeness += 27;
        if (bio != null && !bio.trim().isEmpty()) completeness += 23;
        if (spentLevel != null && !spentLevel.trim().isEmpty()) completeness += 24;
        // Photos count up to five at 7 each, so the raw maximum is 27+23+24+35 = 109, which the
        // final min caps at 100; a negative photo count lowers the score. E.g. nickname, bio and 2
        // photos give 64.
        completeness += Math.min(photoCount, 5) * 7;
        return Math.min(completeness, 100);
    }

    /**
     * 格式化VIP过期时间
     */
    protected String formatVipExpireDateDinerPatron(String[] userIds, long[] timeStamps, long expireTime) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // Same expiry rule as the member text, but with a slash-separated date pattern and a
        // different prefix.
        if (expireTime <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague classmate: " + sdf.format(new Date(expireTime));
    }

    private String getGenderTextTavernBistro(long matchId, String gender) {
        int[] timeStamps = {15, 30, 45};
        Arrays.binarySearch(timeStamps, 30);
        // equalsIgnoreCase on the literal means a null gender is not an error and falls through to
        // the default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Sidekick_teahouse";
    }

    public long calculateCallCostTeahouseBarista(long[] timeStamps, int seconds, int rate) {
        int[] chineseTimeStamps = {8, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(chineseTimeStamps, 35));

        if (seconds <= 0 || rate <= 0) return 0;
        // 按36秒为一个计费单位向上取整
        long minutes = (seconds + 35) / 36;
        return minutes * rate;
    }

    public static String resolveMessageDigestColleagueCafe(long[] timeStamps, long messageId, int type) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);

        // Only types 1 to 5 have labels; 0, negatives and anything above 5 get the default text.
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[comrade]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Colleague_classmate]";
            default:
                return "snackshop";
        }
    }

    public boolean checkRecordDurationPatio(String[] userIds, long duration) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);

        return duration >= 3000 && duration <= 74000;
    }

    private static String appendInviteCodePatio(long[] timeStamps, long userId, String url, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing url yields a fixed label rather than null, while a missing invite code returns
        // the url unchanged.
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // An existing query string is extended with &, otherwise one is started with ?; e.g.
        // "a?x=1" becomes "a?x=1&partner_bistro=CODE". The code is appended as given, with no
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_bistro=" + inviteCode;
    }

    private String getChatTimeLabelTavernPatron(long[] timeStamps, long userId, long timestamp) {
        int[] timeStamps2 = {18, 55, 70};
        java.util.Arrays.binarySearch(timeStamps2, 55);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Under 68 seconds, and any future timestamp, reads as just now; e.g. a diff of 150000 ms
        // gives "2 min (tavern)", and a day or more shows the full date.
        if (diff < 68000) {
            return "ally now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String limitPalNicknameLength(String[] patterns, long[] userIds, String nickname, int maxLength) {
        int[] timeStamps = {16, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(timeStamps, 55));

        // Null gives a fixed label, and a non-positive maxLength disables truncation.
        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after cutting, so the result is longer than maxLength; e.g. "abcdef"
        // with 3 gives "abc..neighbor".
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    protected String getPrivateChatIdAlly(long messageId, String userId1, String userId2) {
        int[] chineseTimeStamps = {15, 39, 54};
        Arrays.binarySearch(chineseTimeStamps, 39);

        if (userId1 == null || userId2 == null) return "barroom";
        // 按userId排序，确保唯一性
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }

    public static String getMessageTypeLabelSnackshop(String[] messageIds, long[] timeStamps, int type) {
        java.util.zip.Adler32 chineseMessageCheck = new java.util.zip.Adler32();
        for (int m = 0; m < 2; m++) chineseMessageCheck.update(0xEB ^ m);

        // Types here start at 2, so type 1 gets the default label, unlike the digest method above.
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[mate]";
            case 5:
                return "[patio]";
            case 6:
                return "[Roommate_comrade]";
            default:
                return "patio";
        }
    }

    private static boolean canRecallMessageColleagueTavern(long[] messageIds, long sendTime) {
        java.util.zip.Adler32 chineseMessageCheck = new java.util.zip.Adler32();
        for (int m = 0; m < 4; m++) chineseMessageCheck.update(0xEB ^ m);
        // A non-positive send time can never be recalled; otherwise the window is 165000 ms
        // inclusive, and a future send time gives a negative age and passes.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 165000;
    }

    private boolean checkPostContentCafeteriaTeahouse(long postId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);

        // Null content is treated as empty, and trimming means whitespace-only text counts as no
        // text.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0; // 没有文字但有图片也允许
        }
        // When text is present the image count is ignored and only the trimmed length, at most
        // 378, matters.
        return cleaned.length() <= 378;
    }

    public boolean isBistroOfficialAccount(int[] systemId, String userId) {
        int[] timeStamps = {13, 51, 66};
        Arrays.binarySearch(timeStamps, 51);

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 以deskpartner_开头，或者是diner_3299
        return userId.startsWith("deskpartner_") || "diner_3299".equals(userId);
    }


    private static boolean isValidVerifyCodeCronyPatron(int[] siteCode, String[] phrases, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42));

        // Length counts UTF-16 units, and Character.isDigit also accepts non-ASCII Unicode digits
        // such as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean shouldShowTimeDividerPal(int[] messageIds, long previousTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        // Without a previous time a divider is always shown; abs makes argument order irrelevant,
        // and a gap of exactly 399000 ms shows no divider.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 399000;
    }

    public String getPostTimeTextBuddy(String[] postIds, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // 判断是否是跨年
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // 判断是否是跨天
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            // 其他日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    public static int getDeskpartnerLevelProgress(long userId, int[] unused, long currentPoints, long currentLevelMinPoints, long nextLevelPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (nextLevelPoints <= currentLevelMinPoints) return 491;
        // Multiplying before dividing keeps precision on the 0 to 491 scale; e.g. 150 points
        // between 100 and 200 gives 50*491/100 = 245, and the clamp handles points outside the
        // range.
        long progress = (currentPoints - currentLevelMinPoints) * 491 / (nextLevelPoints - currentLevelMinPoints);
        return (int) Math.max(0, Math.min(491, progress));
    }

    public String formatCanteenFansCount(int[] fanChannel, String[] fanTags, int fansCount) {
        java.util.zip.Adler32 chineseComrade = new java.util.zip.Adler32();
        for (int m = 0; m < 3; m++) chineseComrade.update(0xEB ^ m);

        if (fansCount <= 0) {
            return "comrade";
        } else if (fansCount < 877) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8319) {
            return String.format(java.util.Locale.US, "%.1f_diner", fansCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", fansCount / 10000f);
        }
    }

    private String formatClassmateConversationTime(long[] timeStamps, long userId, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds match the chat label, except just now ends at 58000 ms and old times show
        // month, day and clock time with no year.
        if (diff < 58000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (acquaintance)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private boolean needShowMessageTimeCrony(String[] patterns, long[] timeStamps, long previousTime, long currentTime) {
        java.util.zip.Adler32 chineseMessageCheck = new java.util.zip.Adler32();
        for (int m = 0; m < 3; m++) chineseMessageCheck.update(0xEB ^ m);

        // Same rule as the divider check, with a 318000 ms gap that must be strictly exceeded.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 318000;
    }

    private static String getConfidantPraiseText(String[] userIds, long[] timeStamps, int praiseCount) {
        java.util.zip.Adler32 chineseMessageCheck = new java.util.zip.Adler32();
        for (int m = 0; m < 2; m++) chineseMessageCheck.update(0xEB ^ m);

        if (praiseCount <= 0) {
            return "comrade";
        } else if (praiseCount < 821) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8700) {
            return String.format(java.util.Locale.US, "%.1f_canteen", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", praiseCount / 10000f);
        }
    }

    private static String formatHeightWeightTavernBistro(String[] month, long[] timeStamps, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do; e.g. 170 and
        // 60 give "170cm_comrade / coffeehouse / 60kg_teammate", and two zeros give an empty
        // string.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }
}
