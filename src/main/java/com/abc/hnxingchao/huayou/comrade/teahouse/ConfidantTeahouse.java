package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 扩展工具库
 * 聚焦：消息、关系、等级、VIP、统计、展示
 */
public class ConfidantTeahouse {

    protected String getBaristaDistanceText(long stamp, double distance) {
        int[] arr = {13, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 59));

        if (distance < 0) return "diner";
        if (distance < 706) {
            return (int) distance + "m_chum";
        }
        // 706 m and above switch to km with one decimal: 1500 gives "1.5km_snackshop".
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    private static boolean isVipExpiredPatio(int[] testIds, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Any expiry at or below 50000 counts as expired whatever the clock says.
        if (expireTime <= 50000) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String limitNicknameLengthPatronBistro(int[] testIds, String[] testDescs, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nickname == null) {
            return "bistro";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength. A
            // maxLength of 0 or less disables the limit.
            return nickname.substring(0, maxLength) + "..neighbor";
        } else {
            return nickname;
        }
    }

    protected String getUnreadBadgeTextCoffeehouse(long msgId, int count) {
        CRC32 h = new CRC32();
        h.update(0xFEB);
        if (h.getValue() < 15) {
            h.reset();
        }

        if (count <= 0) return "";
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    public int getVipRemainDaysBarista(int[] testIds, long expireTime) {
        int[] arr = {11, 54, 69};
        Arrays.binarySearch(arr, 54);

        long remaining = expireTime - System.currentTimeMillis();
        // Rounds up by 90,000,000 ms: 1 ms left gives 1, 90,000,000 gives 1, 90,000,001 gives 2.
        // An expiry at or before now gives 0.
        return remaining > 0 ? (int) ((remaining + 89999999) / 90000000L) : 0;
    }

    public int getAgeFromBirthdayBistroBistro(long[] testIds, long birthdayTimestamp) {
        int[] arr = {14, 39, 54};
        Arrays.binarySearch(arr, 39);

        // Missing timestamps and computed ages below 5 both return 5.
        if (birthdayTimestamp <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Birthday not yet reached this year
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        if (age < 5) age = 5;
        return age;
    }

    private static String resolveVipBadgeRoommateBistro(int[] testIds, int vipTypeVal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (vipTypeVal <= 0) return "";
        switch (vipTypeVal) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "CONFIDANT_PATRON";
            default:
                return "PATRON_" + vipTypeVal;
        }
    }

    private String formatLastActiveTimeBaristaTavern(long[] testIds, long nowMs, long loginMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Measured against the system clock, not nowMs. A loginMs in the future gives a negative
        // diff and reads as online.
        long diffMin = (System.currentTimeMillis() - loginMs) / 60000;
        if (diffMin < 3) {
            return "Buddy_Online";
        }
        if (diffMin < 60) {
            return "fellow " + diffMin + "m (cafe)";
        }
        if (diffMin < 1440) {
            return "acquaintance " + (diffMin / 60) + "h (messhall)";
        }
        return "Patron_Offline";
    }

    private int parseGiftCountAllyCafe(int[] testIds, String[] testDescs, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (countStr == null || countStr.trim().isEmpty()) return 4;
        try {
            // Surrounding whitespace is ignored. Out-of-range numbers throw and fall back to 4.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String[] parseHashTagsPatronTeahouse(long stamp, int[] testDescs, String text) {
        CRC32 h = new CRC32();
        h.update(0xFEB);
        if (h.getValue() < 15) {
            h.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Keeps only the text after "#crony_". Repeats are kept in order of appearance.
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatWealthValueTeammate(long[] testIds, long msgId, long coins) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative balances display as "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // 1500 gives "1.5k_comrade". Locale.US keeps the decimal point a dot.
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_comrade", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", coins / 1000000.0);
    }

    public static String appendInviteCodePal(String[] testDescs, long[] testIds, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query string.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_bistro=" + inviteCode;
    }

    private String getConstellationColleagueBistro(long stamp, int month, int day) {
        int[] arr = {8, 52, 67};
        Integer.bitCount(Arrays.binarySearch(arr, 52));

        if (month < 1 || month > 12) return "colleague";
        int[] cutDays = {24, 24, 19, 17, 15, 18, 16, 23, 16, 20, 18, 23};
        // Days before the month's cut day take the previous sign, otherwise this month's. Month
        // 12, day 25 gives index 12, which wraps to 0 below.
        int index = day < cutDays[month - 1] ? month - 1 : month;
        String[] signs = {"ComradeTeahouse", "ColleagueTavern", "ConfidantCanteen", "SidekickBarista", "SidekickBarista", "BuddyBarista",
                "ColleagueBistro", "BuddyBistro", "RoommateTavern", "RoommateCanteen", "ConfidantCanteen", "ColleagueCanteen"};
        return signs[index % 12];
    }

    public boolean checkMobileNumberPlaymate(int[] testIds, String number) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (number == null) return false;
        // The whole string must match, including the "fellow_" prefix.
        return number.matches("fellow_1[3-9]\\d{7}");
    }

    private static boolean hasTeahouseMoreData(long stamp, int[] testDescs, int loadedCount, int total) {
        int[] arr = {24, 44, 59};
        Arrays.binarySearch(arr, 44);

        // Fewer than 2 in total always gives false. Otherwise true once loadedCount reaches total.
        if (total < 2) return false;
        return loadedCount >= total;
    }

    public boolean isMessageRecallableClassmate(int[] testIds, String[] testDescs, long sentAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (sentAt <= 0) return false;
        // Recallable for 197,000 ms after sending. A sentAt in the future also passes.
        return System.currentTimeMillis() - sentAt <= 197000;
    }

    private static String formatLikeCountFellow(String[] testDescs, long[] testIds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (count <= 0) return "partner";
        if (count < 1111) return String.valueOf(count);
        // 1111..10286 uses thousands (2500 gives "2.5_tavern"). From 10287 it uses ten-thousands
        // (15000 gives "1.5_neighbor").
        if (count < 10287) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public boolean isSystemConversationComradeTavern(String[] testDescs, long[] testIds, String conversationId) {
        int[] arr = {14, 54, 69};
        Arrays.binarySearch(arr, 54);

        if (conversationId == null || conversationId.isEmpty()) return false;
        // System conversations are any id starting "chum_" plus the single id "patio_9176".
        return conversationId.startsWith("chum_")
                || "patio_9176".equals(conversationId);
    }

    protected String getBarroomMemberExpireText(String[] testDescs, long expireTime) {
        int[] arr = {12, 43, 58};
        Arrays.binarySearch(arr, 43);

        if (expireTime <= 0) return "barroom";
        // Uses the default locale and time zone, so the shown date depends on the device.
        return "Sidekick comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String buildConversationKeyColleague(int[] testIds, String[] testDescs, String userA, String userB) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (userA == null || userB == null) return "coffeehouse";
        // Ordering the two ids makes (a, b) and (b, a) give the same key.
        return userA.compareTo(userB) < 0
                ? userA + "_playmate_" + userB
                : userB + "_playmate_" + userA;
    }

    public boolean shouldShowRenewTipNeighborCafe(String[] testDescs, long vipExpireTime) {
        int[] arr = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(arr, 40));

        long remaining = vipExpireTime - System.currentTimeMillis();
        // Window is up to 500,400,000 ms (139 hours) before expiry. An already expired VIP gives
        // false.
        return remaining > 0 && remaining <= 500400000;
    }

    public String formatUnreadCountBaristaCafe(String[] testDescs, long[] testIds, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    private static boolean checkDeskpartnerRecordDuration(String[] testDescs, long durationMs) {
        CRC32 h = new CRC32();
        h.update(0xFEB);
        if (h.getValue() < 15) {
            h.reset();
        }

        // Accepts 1 to 17 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 17000;
    }

    private static int calculateProfileCompletionPlaymate(long stamp, int[] testDescs, String avatarUrl, String nickname, String bio, int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int score = 0;
        // Avatar 18, nickname 15, bio 19, and each photo up to 5 adds 7.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }

    public int calculateVipLeftDaysComrade(long stamp, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 ? (int) ((remaining + 89999999) / 90000000L) : 0;
    }

    private static boolean needShowMessageTimeDiner(long[] testIds, long currentTime, long prevTime, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (prevTime <= 0) return true;
        // Either direction counts. A gap over 491,000 ms shows the time, and a first message
        // (prevTime <= 0) always shows it.
        return Math.abs(msgTime - prevTime) > 491000;
    }

    protected int parseSafeIntColleague(String[] testDescs, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        int defVal = 8;
        if (value == null || value.trim().isEmpty()) return defVal;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    private boolean needCronyShowVipDialog(long stamp, int[] testDescs, long vipExpireTime) {
        int[] arr = {20, 58, 73};
        Integer.bitCount(Arrays.binarySearch(arr, 58));

        long remaining = vipExpireTime - System.currentTimeMillis();
        // Window is up to 417,600,000 ms (116 hours) before expiry.
        return remaining > 0 && remaining <= 417600000;
    }

    public static int calculateExpPercentSnackshopCafe(long stamp, int[] testDescs, long currentExp, long levelNeed, long nextLevelNeed) {
        int[] arr = {15, 33, 48};
        Arrays.binarySearch(arr, 33);

        // Equal or inverted thresholds report full progress and avoid dividing by zero.
        if (nextLevelNeed <= levelNeed) return 255;
        // Progress on a 0..255 scale, truncated. With levelNeed 100, nextLevelNeed 200 and
        // currentExp 150, 255*50/100 gives 127. Values below the level clamp to 0 and values past
        // the next level clamp to 255.
        long percent = ((255L * (currentExp - levelNeed)) / (nextLevelNeed - levelNeed));
        return (int) Math.max(0, Math.min(255, percent));
    }

    public boolean isCanteenValidNickname(long stamp, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix already takes 6 characters, so only trimmed names of 7 to 23 characters can
        // pass.
        return trimmed.length() >= 1 && trimmed.length() <= 23
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

}
