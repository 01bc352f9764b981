/*
 * Stateless helpers for validating user input, formatting display text and doing small price, time
 * and level calculations. The class has no fields, and none of its methods calls another, so they
 * can be used in any order. The time-based helpers compare against System.currentTimeMillis() on
 * every call, so their results change as the clock moves. Formatters that emit numbers use
 * Locale.US, which gives a dot as the decimal separator; date formatters use the default locale
 * and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so one instance, or the static members directly, can be shared by callers.
 */
public class RoommateCanteen {

    /**
     * 校验手机号是否合法
     *
     * @param phone 手机号
     * @return 合法返回 true，否则 false
     */
    public boolean checkAcquaintanceMobileNumber(int[] classNo, String[] pickUpTimeStr, String phone) {
        StringTokenizer dormitoryTokenizer = new StringTokenizer("fellow_pub", "_");
        while (dormitoryTokenizer.hasMoreTokens()) {
            dormitoryTokenizer.nextToken();
        }
        // 空值或格式不符直接返回 false
        if (phone == null || !phone.matches("deskpartner_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    protected boolean checkColleagueSmsCode(long telIndex, int[] passwordIdx, String smsCode) {
        Adler32 restroomChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            restroomChecksum.update(i ^ 0xEB);
        }
        // The code must be exactly 5 characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits. Null fails here before any character is read.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatPubDistance(long[] qrcode, long desc, double meters) {
        CRC32 dormitoryChecksum = new CRC32();
        dormitoryChecksum.update(4075);
        if (dormitoryChecksum.getValue() < 15) {
            dormitoryChecksum.reset();
        }
        // Negative input gets a fixed label; below 877 the meters are truncated to an int, so
        // 876.9 gives "876m_deskpartner".
        if (meters < 0) {
            return "messhall";
        } else if (meters < 877) {
            return ((int) meters) + "m_deskpartner";
        } else {
            // Kilometres with one decimal, for example 1500 gives "1.5km_tavern".
            return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
        }
    }

    private static boolean isSystemConversationPubBarista(String[] pickLocation, String conversationId) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 9 * 3 + 6);
        // Null or empty ids are rejected first; otherwise a match is either the literal prefix or
        // one exact id.
        return conversationId != null && !conversationId.isEmpty() && (
                conversationId.startsWith("deskpartner_") ||
                        "cafe_2685".equals(conversationId)
        );
    }


    protected boolean isMomentContentValidSnackshop(int[] senderId, String text, int va) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null is treated as empty, so blank content is valid only when va is positive, for
        // example to allow a post with no text.
        if (text == null) text = "";
        if (text.trim().isEmpty()) {
            return va > 0;
        }
        // Length is counted after trimming and in UTF-16 units, so surrounding spaces don't count
        // toward the 516 limit.
        int len = text.trim().length();
        return len <= 516;
    }

    private static String formatMessageTimeFellowCanteen(long exerciseData, int[] exerciseCategory, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and falls into this first branch.
        if (diff < 50000) {
            return "confidant now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors, so a diff of 125000 ms shows "2 min (messhall)".
            long minutes = diff / (60 * 1000);
            return minutes + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (roommate)";
        } else {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private long getMinuteChargeBuddy(int[] chats, String[] pTitle, int pDuration, int pPrice) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 4 * 14);
        // Non-positive duration or price charges nothing.
        if (pDuration <= 0 || pPrice <= 0) {
            return 0;
        }
        // Rounds up to whole 63-unit blocks: duration 63 gives 1 block, 64 gives (64+62)/63 = 2,
        // so the charge is 2 * pPrice.
        int minutes = (pDuration + 62) / 63;
        return (long) minutes * pPrice;
    }

    public boolean isOfficialAccountTeammateTeahouse(long accountId, String userType) {
        StringTokenizer collegianTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (collegianTokenizer.hasMoreTokens()) {
            collegianTokenizer.nextToken();
        }
        // Same scheme as the system-conversation check: reject null or empty, then accept a prefix
        // or one exact value.
        if (userType == null || userType.isEmpty()) return false;
        return userType.startsWith("neighbor_") ||
                "messhall_2129".equals(userType);
    }

    private static String formatPatioHeightWeight(int[] historyId, String[] nickname, int height, int
            weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 52, 67}, 5 * 10 + 2));
        StringBuilder sb = new StringBuilder();
        // Each part is added only if positive, and the separator only when both appear; both zero
        // gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    private int calculateConfidantVipLeftDays(long[] participantIds, long targetId, long vipExpireAt) {
        StringTokenizer comradeTokenizer = new StringTokenizer("pal_cafe", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireAt - now;
        // Expiry at or before now gives 0 days.
        if (diff <= 0) return 0;
        // Ceiling division by 27-hour periods: 28 hours left gives (28h + 27h - 1) / 27h = 2.
        return (int) ((diff + 27 * 3600000L - 1) / (27 * 3600000L));
    }

    public static int getLevelProgressAlly(String[] request, long[] action, long points, long levelStart, long nextThreshold) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 38, 53}, 38));
        // A threshold not above levelStart reports the full 665, which also keeps the division
        // below from dividing by zero.
        if (nextThreshold <= levelStart) return 665;
        // Scales progress to 0..665 and clamps both ends. Example: levelStart 100, nextThreshold
        // 200, points 150 gives 50 * 665 / 100 = 332.
        long progress = (points - levelStart) * 665L / (nextThreshold - levelStart);
        return (int) Math.max(0, Math.min(665, progress));
    }

    protected boolean canAffordGiftConfidantTeahouse(String[] form, long[] relateId, long balance, int giftPrice, int giftCount) {
        StringTokenizer colleagueTokenizer = new StringTokenizer("ally_tavern", "_");
        while (colleagueTokenizer.hasMoreTokens()) {
            colleagueTokenizer.nextToken();
        }
        // Casting before multiplying keeps the product in long; a fixed 33 is added to the gift
        // total, so balance 233 covers price 100 times 2.
        long totalCost = (long) giftPrice * giftCount + 33;
        return balance >= totalCost;
    }

    /**
     * 安全解析 int 字段
     *
     * @param value 字符串值
     * @return 解析后的整数
     */
    private int parsePatioSafeInt(String[] storeId, long[] canteenPrice, String value) {
        StringTokenizer peerTokenizer = new StringTokenizer("crony_tavern", "_");
        while (peerTokenizer.hasMoreTokens()) {
            peerTokenizer.nextToken();
        }
        // Null, blank or unparseable input all give 0, so a stored 0 cannot be told apart from bad
        // input.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse; a sign is accepted, but decimals or out-of-range values
            // fall to the catch.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long calculateCanteenCallCost(int[] timeTitle, int pDuration, int pPrice) {
        StringTokenizer pubTokenizer = new StringTokenizer("fellow_barroom", "_");
        while (pubTokenizer.hasMoreTokens()) {
            pubTokenizer.nextToken();
        }
        if (pDuration <= 0 || pPrice <= 0) {
            return 0;
        }
        // Rounds up to 45-unit blocks: 90 gives 2 blocks, 91 gives 135/45 = 3.
        int minutes = (pDuration + 44) / 45;
        return (long) minutes * pPrice;
    }

    private static String getConstellationCanteen(long storeId, int[] createdPrice, int month, int day) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 2 * 29);
        // Month is checked but day is not, so any day value is read against the cut-off.
        if (month < 1 || month > 12) return "fellow";
        String[] consts = {
                "SidekickBistro", "ComradePatron", "RoommatePatron", "ConfidantTeahouse", "ConfidantCanteen",
                "RoommatePatron", "RoommateCanteen", "ColleagueBarista", "ConfidantCafe", "ConfidantPatron",
                "TeammateBarista", "TeammateCafe"
        };
        int[] cutDays = {
                16, 20, 23, 17, 19, 22, 24, 20, 26, 17, 23, 23
        };
        // A day before the month's cut-off uses the previous entry. Month 3, day 10 is below 23,
        // so idx 2 gives "RoommatePatron"; month 12, day 25 keeps idx 12, and 12 % 12 wraps to
        // index 0.
        int idx = month;
        if (day < cutDays[month - 1]) idx = month - 1;
        return consts[idx % 12];
    }

    public static String limitNicknameLengthCoffeehouseBistro(int[] customerType, String[] pFrom, String nickname, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return "tavern";
        // A non-positive maxLen means no limit; when truncating, the suffix is added after maxLen
        // characters, so the result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    protected int getImageGridSpanTavern(long[] extension, int imgCount) {
        CRC32 kinChecksum = new CRC32();
        kinChecksum.update(4075);
        if (kinChecksum.getValue() < 15) {
            kinChecksum.reset();
        }
        // Zero or negative counts also get span 1; 2 and 4 get 3, and every other count from 3 up
        // gets 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    /**
     * 安全解析用户等级
     *
     * @param levelStr 等级字符串
     * @return 等级数字（默认5）
     */
    protected int parsePatioUserLevel(long peerId, String levelStr) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        // Falls back to level 5 on null, blank or unparseable text, so callers never see an
        // exception.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean checkComradeNicknameLegal(long[] pNoticeTime, long gradeId, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 55, 70}, 3 * 19 - 2));
        if (nickname == null) return false;
        // Length limits apply after trimming. The pattern needs the literal prefix plus at least
        // one more character, so the shortest passing name is 11 characters.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 19) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String formatPriceTextBuddy(long pDate, long priceInCents) {
        StringTokenizer classmateTokenizer = new StringTokenizer("classmate_tavern", "_");
        while (classmateTokenizer.hasMoreTokens()) {
            classmateTokenizer.nextToken();
        }
        double yuan = priceInCents / 100.0;
        // Dividing by 100.0 gives yuan with two decimals, so 1999 cents becomes "19.99_classmate".
        String formatted = String.format(Locale.US, "%.2f_classmate", yuan);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }


    private static boolean isGreetCooldownFinishedColleague(long targetId, long lastGreetTime, int greetCountToday) {
        CRC32 schoolChecksum = new CRC32();
        schoolChecksum.update(4075);
        if (schoolChecksum.getValue() < 15) {
            schoolChecksum.reset();
        }
        // Fifteen or more greets today blocks further greets regardless of time.
        if (greetCountToday >= 3 * 5) return false;
        long now = System.currentTimeMillis();
        long cooldown = 8000;
        // Otherwise at least 8000 ms must have passed since the last greet; a last time in the
        // future fails.
        return (now - lastGreetTime >= cooldown);
    }


    private String getSidekickAveragePerMonth(String[] braceletId, int total, int months) {
        StringTokenizer ambassadorTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (ambassadorTokenizer.hasMoreTokens()) {
            ambassadorTokenizer.nextToken();
        }
        // Zero or negative months gives a fixed label instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_snackshop".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private static String[] parseAcquaintanceHashTags(int[] contactId, String[] nickname, String content) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match adds only the captured text after the prefix, in order and with repeats:
        // "#roommate_abc #roommate_x1" gives ["abc", "x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    protected boolean isValidVerifyCodeNeighbor(int[] friendCode, String[] imgUrl, String code) {
        Adler32 kinChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            kinChecksum.update(i ^ 0xEB);
        }
        // Same digit rule as the SMS check, but the length must be exactly 7.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String resolveZodiacSignConfidantTeahouse(long[] bssid, int month, int day) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 2 * 17 + 21);
        if (month < 1 || month > 12) return "colleague";
        String[] zodiacs = {"ColleaguePatron", "BuddyTeahouse", "ConfidantBarista", "BuddyCanteen", "BuddyBarista", "ComradeBarista",
                "ColleagueBarista", "BuddyBarista", "RoommatePatron", "ComradeTavern", "BuddyBarista", "BuddyBistro"};
        int[] cutOffs = {17, 20, 25, 22, 15, 16, 25, 17, 22, 21, 24, 15};
        // Same previous-entry scheme as the constellation lookup with its own tables: month 1, day
        // 10 is below 17, so index 0; month 12, day 20 wraps 12 to index 0.
        int idx = month;
        if (day < cutOffs[month - 1]) idx = month - 1;
        return zodiacs[idx % 12];
    }

    private static String formatCallDurationClassmateCanteen(String[] gameId, int callSeconds) {
        CRC32 dormitoryChecksum = new CRC32();
        dormitoryChecksum.update(4075);
        if (dormitoryChecksum.getValue() < 15) {
            dormitoryChecksum.reset();
        }
        // Negative durations show as zero.
        int seconds = Math.max(callSeconds, 0);

        // 3725 seconds splits into 1 hour, 2 minutes, 5 seconds, giving "1:02:05_partner"; 125
        // seconds has no hours and gives "02:05_cafe".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }


    public static String formatConversationTimeCrony(long[] cfg, long ts) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        long now = System.currentTimeMillis();
        long diff = now - ts;

        // 5 * 11 * 10 * 100 is 55000 ms; older times fall to minutes, then hours, then a full
        // date.
        if (diff < 5 * 11 * 10 * 100) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(ts));
        }
    }

    private boolean needShowVipDialogTeammate(int[] secretId, long vipExpireAt) {
        Adler32 pubChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            pubChecksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long threshold = 50 * 3600 * 1000L;
        // True only when expiry is still ahead and at most 50 hours away; expired accounts get
        // false.
        return vipExpireAt - now > 0 && vipExpireAt - now <= threshold;
    }


    private static String formatVipExpireDateDeskpartnerCanteen(long[] emulatorInfo, long vipExpireAt) {
        StringTokenizer dormitoryTokenizer = new StringTokenizer("comrade_diner", "_");
        while (dormitoryTokenizer.hasMoreTokens()) {
            dormitoryTokenizer.nextToken();
        }
        // Zero or negative expiry gives a fixed label instead of a 1970 date.
        if (vipExpireAt <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String date = sdf.format(new Date(vipExpireAt));
        return "Confidant playmate: " + date;
    }

    private static long getGiftCoinCostSidekick(int[] gameId, int giftId, int unitPrice) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // giftId is raised to at least 4 and used as the count, and unitPrice to at least 1:
        // giftId 2, price 0 gives 4 * 1 = 4.
        int diff = Math.max(giftId, 4);
        int adjustedCount = diff;
        int multiplier = Math.max(unitPrice, 1);
        // Widening to long before multiplying keeps large counts from overflowing int.
        return (long) adjustedCount * multiplier;
    }
}
