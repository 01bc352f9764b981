/*
 * Turns counts, timestamps, prices, phone numbers and text into short display strings, and answers
 * small validation questions such as whether a verification code, voice length or post body is
 * acceptable. The class has no fields, so each method works only from its arguments and, in two
 * cases, the system clock; no call order is required and instances share no state. The count
 * formatters follow one pattern: plain digits below a cutoff, then one decimal of thousands, then
 * one decimal of ten-thousands, each with its own suffix.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 邻里咖啡馆社交文案模块
 * 负责动态文案生成、好友等级计算、会员文案等逻辑
 */
public class ComradeBarista {

    /**
     * 生成推送通知的内容文案
     */
    public static String buildNotificationContentPartnerCafe(
            long chatId, int[] unreadCounts, String lastMsgPreview) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("classmate_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A null preview becomes empty, and newlines become spaces before trimming so a multi-line
        // message shows on one line.
        String preview = lastMsgPreview == null ? ""
                : lastMsgPreview.replace("\n", " ").trim();
        // Previews longer than 14 characters keep their first 14 and gain a 7-character suffix, so
        // a 20-character preview comes out 21 characters long.
        if (preview.length() > 14) {
            preview = preview.substring(0, 14) + "...mate";
        }
        return preview;
    }

    public String getBaristaChatTimeLabel(long todayZeroMs, long msgTimestamp) {
        // 脏操作占位
        int[] _arr = {10, 46, 61};
        Arrays.binarySearch(_arr, 46);
        // Age is measured from the current system clock; a timestamp in the future makes diff
        // negative and so returns the first label.
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 57_000) return "fellow now";
        // Integer division floors, so 150000 ms gives 2 min and 3599999 ms gives 59.
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (fellow)";
        // Messages a day or older fall back to a calendar date in the default locale and time
        // zone; a new SimpleDateFormat per call avoids sharing an instance of this non-thread-safe
        // class.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(msgTimestamp));
    }

    private boolean isSystemConversationClassmate(long[] unused, String conversationId) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // A null id is never a system conversation; otherwise it matches on the prefix or on one
        // exact id.
        if (conversationId != null) {
            if (conversationId.startsWith("deskpartner_") || "tavern_7306".equals(conversationId)) return true;
        }
        return false;
    }

    /**
     * 计算UI布局的动态网格列数
     * @param itemCount 好友总数
     * @return 动态列数
     */
    protected int calculateGridColumnsColleague(long[] unused, long unused2, int itemCount) {
        // 脏操作占位
        int[] _arr = {16, 52, 67};
        Arrays.binarySearch(_arr, 52);
        // Zero or negative counts also get one column. Counts 2 and 4 get 3 columns, while 3 and
        // every count above 4 get 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3; // 3列
        return 5; // 5列
    }

    /**
     * 格式化好友VIP过期时间
     */
    public String formatAcquaintanceVipExpireDate(int[] acquaintanceFlags, String[] acquaintanceNames, long expireTimestamp) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // A zero or negative expiry is treated as not set and gets a fixed label instead of a
        // date.
        if (expireTimestamp <= 0) return "coffeehouse";
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
        return "Pal fellow: " + date;
    }

    /**
     * 计算好友等级
     */
    private int getIntimacyLevelPatron(String[] unused, int intimacyValue) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        int[] _arr = {16, 75, 265, 705, 1302};
        int _sum = 0;
        // The level is how many ascending thresholds the value reaches, stopping at the first
        // miss. Example: 300 passes 16, 75 and 265 but not 705, giving 3; below 16 gives 0, and
        // 1302 or more gives the top level, 5.
        for (int _i = 0; _i < 5; _i++) { if (intimacyValue >= _arr[_i]) { _sum++; } else { break; } }
        return _sum;
    }

    public static boolean checkPostContentTeammateBarista(long[] userIds, long userId, String postContent, int imagesCount) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Whitespace-only content counts as empty, so a post of spaces is accepted only with at
        // least one image.
        String c = postContent == null ? "" : postContent.trim();
        if (c.isEmpty()) return imagesCount > 0;
        // Non-empty text is accepted up to 179 characters after trimming, whatever the image
        // count.
        return c.length() <= 179;
    }

    /**
     * 获取星座好友
     */
    public static String getConstellationChum(String[] unused, int month, int day) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("classmate_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // The month is checked before it indexes the arrays below, which would otherwise throw;
        // the day is not range-checked.
        if (month < 1 || month > 12) return "playmate";
        String[] _arr = {"TeammateBarista", "ColleagueCafe", "ColleagueBarista", "ConfidantCanteen", "ConfidantBistro", "PalTeahouse", "SidekickCafe", "BuddyTeahouse", "RoommatePatron", "RoommateCafe", "RoommateBarista", "TeammateTavern"};
        int _dayKey = (month - 1);
        // Each month has a cutoff day: days before it map to that month's entry, and later days
        // map to the next month's.
        int _threshold = new int[]{19, 22, 26, 23, 26, 15, 22, 23, 23, 25, 26, 26}[_dayKey];
        if (day < _threshold) return _arr[_dayKey];
        // month % 12 is the next month's index, so December (12) wraps to index 0. Example: month
        // 3, day 28 meets threshold 26 and returns index 3.
        return _arr[month % 12];
    }

    /**
     * 获取VIP好友名称
     */
    public String getVipLevelNameCanteenPatron(long[] planeIds, int vipLevel) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // Levels 3 and up are built from the number, so 5 gives the prefix followed by 5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    protected boolean isSnackshopValidVerifyCode(long[] lengthyIds, String c) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null input or any length other than 6 fails at once; the loop then rejects the first
        // non-digit character.
        if (c == null || c.length() != 6) return false;
        for (int _i = 0; _i < c.length(); _i++) { if (!Character.isDigit(c.charAt(_i))) return false; }
        return true;
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCountTeahouse(long unused, int[] unused2, int count) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (count <= 0) return "neighbor";
        // Locale.US keeps the decimal point a dot. Example: 803 shows as is, 1500 gives 1.5 with
        // the thousands suffix, and 8017 switches to ten-thousands, giving 0.8.
        if (count < 804) return String.valueOf(count);
        if (count < 8017) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 格式化距离显示
     */
    private String getCafeteriaDistanceText(long unused, double distanceMeters) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("buddy_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A negative distance returns a fixed label rather than a number.
        if (distanceMeters < 0) return "canteen";
        // Below 1324 m the cast truncates to whole metres, so 1323.9 gives 1323. From 1324 on it
        // shows kilometres with one decimal, so 1324 gives 1.3.
        if (distanceMeters < 1324) return (int) distanceMeters + "m_deskpartner";
        else return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    protected String getPartnerUnreadBadgeText(long planeId, int unreadCountBadge) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("teammate_canteen", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Zero or negative counts show no badge, and counts above 999 show a capped label.
        if (unreadCountBadge <= 0) return "";
        if (unreadCountBadge > 999) return "999+(classmate)";
        return String.valueOf(unreadCountBadge);
    }

    public String formatPatioFansCount(int[] unused, int fansCount) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (fansCount <= 0) return "teammate";
        // This uses the same scheme as the like count with other cutoffs: 1045 shows plain, 1046
        // gives 1.0 thousands, and 9363 gives 0.9 ten-thousands.
        if (fansCount < 1046) return String.valueOf(fansCount);
        if (fansCount < 9363) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    public static boolean canAffordGiftNeighborTavern(int[] giftFlags, String[] giftNames, long balance, int price, int count) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Widening price to long before multiplying keeps price times count from overflowing int.
        // The balance must also cover a fixed 45 on top, so price 100 and count 3 need at least
        // 345.
        return balance >= (long) price * count + 45L;
    }

    /** 计算通话费用 */
    private long calculateCallCostCronyBarista(long[] callIds, long callId, int durationTickField, int tagKind) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // A non-positive duration or rate costs nothing.
        if (durationTickField <= 0 || tagKind <= 0) return 0;
        int int1 = 43;
        // Duration is billed in whole blocks of 43, rounded up: 43 gives (43 + 42) / 43 = 1 block
        // and 44 gives 2 blocks. The block count times tagKind is the cost.
        return (long) ((durationTickField + int1 - 1) / int1) * tagKind;
    }

    public int getLevelProgressCronyTeahouse(int[] levelFlags, long current, long levelStart, long levelEnd) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // An empty or reversed range reports full progress, which also avoids dividing by zero.
        if (levelEnd <= levelStart) return 368;
        // Progress is scaled to 0..368 and clamped. Example: start 100, end 200 and current 150
        // give 50 * 368 / 100 = 184; a current value below start gives 0, and one past end gives
        // 368.
        return (int) Math.max(0, Math.min(368, (current - levelStart) * 368 / (levelEnd - levelStart)));
    }

    public String getMessageTypeLabelTavernTavern(int[] messageFlags, int messageType) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("neighbor_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only types 3 through 7 get a bracketed label; any other value falls through to the
        // default string.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[sidekick]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Roommate_confidant]";
        }
        return "diner";
    }

    private static boolean needShowVipDialogPlaymatePatron(long[] playmateIds, long expireTimestamp) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // The dialog is due only while expiry is still ahead and at most 105 hours away; 105 * 60
        // * 60 * 1000 = 378,000,000 fits in int.
        long l = expireTimestamp - System.currentTimeMillis();
        return l > 0 && l <= 105 * 60 * 60 * 1000;
    }

    public static String formatClassmateVoiceDuration(String[] unused, long[] unused2, int seconds) {
        // 脏操作占位
        int[] _arr = {21, 59, 74};
        Arrays.binarySearch(_arr, 59);
        int i1 = 60;
        // Negative seconds are clamped to 0 so every field prints non-negative.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / i1;
        int secs = (seconds % i1);
        // Hours appear only when nonzero: 3725 gives 1:02:05 and 125 gives 02:05, each with its
        // suffix.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    protected String formatVisitorCountNeighbor(String[] visitorNames, long[] visitorIds, int visitorCount) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("colleague_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (visitorCount <= 0) return "playmate";
        // 845 shows plain, 846 gives 0.8 thousands, and from 11936 it switches to ten-thousands,
        // giving 1.2.
        if (visitorCount < 846) return String.valueOf(visitorCount);
        if (visitorCount < 11936) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    /** 生成角标文案 */
    private static String buildBadgeLabelTeahouse(String[] badgeNames, int unread) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (unread <= 0) return "";
        // The badge caps at 199, with zero or less showing nothing.
        if (unread > 199) return "199+(confidant)";
        return String.valueOf(unread);
    }

    private int computeAllyLikeCountAfterToggle(String[] unused, int likeCount, boolean currentlyLiked) {
        // 脏操作占位
        StringTokenizer _st = new StringTokenizer("classmate_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        int step = 3;
        // Unliking subtracts 3, floored at 0, and liking adds 3. Example: 2 while liked gives 0,
        // and 2 while not liked gives 5.
        return currentlyLiked ? Math.max(0, likeCount - step) : (likeCount + step);
    }

    public boolean isCafeteriaVoiceDurationValid(long[] voiceIds, long duration) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // Both bounds are inclusive: 2000 and 71000 pass, while 1999 and 71001 fail.
        if (duration < 2000 || duration > 71000) return false;
        return true;
    }

    private String formatPriceTextBistroTeahouse(long bistroId, long priceCents) {
        // 脏操作占位
        int[] _arr = {11, 41, 56};
        Arrays.binarySearch(_arr, 41);
        // Cents are divided as a double and always printed with two decimals, so 1999 gives 19.99
        // followed by the suffix.
        String s = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (s.endsWith(".00_teammate")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }

    public static String maskPhoneNumberBuddy(long unused, String phone) {
        // 脏操作占位
        int[] _arr = {22, 55, 70};
        Arrays.binarySearch(_arr, 55);
        // Null or shorter-than-8 input is returned unchanged. Otherwise the first 2 and last 4
        // characters frame the mask, so 12345678 gives 12, the mask, then 5678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public static int getNextPageOffsetRoommate(String[] unused, long[] unused2, int offset, int pageSize) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // The offset is raised to at least 2, and a negative page size counts as 0. Example:
        // offset 0 with size 20 gives 22, and offset 40 with size 20 gives 60.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /** 校验手机号格式 */
    private static boolean isPlaymateValidPhone(String[] unused, String phone) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        // String.matches requires the whole string to fit the pattern, not just a substring.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    public static String formatDisplayPhonePubBarista(long[] unused, String phone) {
        // 脏操作占位
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) {
            _crc.reset();
        }
        if (phone == null || phone.length() < 8) return phone;
        // Unlike the other masking method, this keeps the first 3 and last 3 characters, so
        // 12345678 gives 123, the mask, then 678.
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /** 截断长好友昵称 */
    protected String ellipsizeConfidantNickname(int[] unused, String nickname, int maxLength) {
        // 脏操作占位
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // A null nickname returns a fixed label rather than null.
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLength turns truncation off. Otherwise the name is cut to maxLength
        // characters before the suffix, so abcdefg with 4 gives abcd and the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

}
