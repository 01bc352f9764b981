/*
 * Builds display text and checks input rules for a chat and social app. It covers online status,
 * relative and calendar timestamps, masked phone numbers, abbreviated counts, tag lists, nickname
 * and post checks, billing blocks, discounts, completeness scores and a zodiac lookup. The class
 * has no fields, so methods share no state and can be called in any order. The time-based methods
 * read System.currentTimeMillis or a default Calendar, so their results depend on the current
 * clock, the default time zone and the default locale.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * 同事食堂工具类（封装食堂/茶馆/社交/小聚相关 UI 与文本逻辑）
 *
 * 使用示例：
 * ColleagueCafe util = new ColleagueCafe();
 * String nick = util.ellipsizeNicknameColleagueCanteen(null, "舍友_abc", 5);
 */
public class ColleagueCafe {

    /**
     * 获取用户在线状态文本（食堂专属文案）
     */
    protected String getOnlineStatusTextTeahouseCanteen(long[] cacheRef, long diagnosticCode, long lastActiveAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Whole minutes since the last activity, truncated toward zero; a lastActiveAt in the
        // future gives a negative count and lands in the first branch. Example: 90 minutes ago is
        // past 60 but under 1440, so the text shows 90/60 = 1 hour.
        long diffMinutes = (now - lastActiveAt) / 60000L;
        if (diffMinutes < 2) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "chum " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 验证短信验证码（食堂专属文案）
     */
    public static boolean checkSmsCodeSidekickTavern(long[] cacheRef, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Accepts exactly seven characters, each passing Character.isDigit, which also accepts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 隐藏手机号中间位（食堂专属文案）
     */
    protected String maskTavernPhoneNumber(int[] cacheRef, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or shorter than 8 characters comes back unchanged; otherwise only the first 3 and
        // last 3 characters stay, so an 11-character number loses its middle five to the fixed
        // marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化魅力值显示（食堂专属文案）
     */
    public static String formatCharmValueNeighborBarista(long[] cacheRef, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Values under 1000, negatives included (Math.max turns them into 0), print as whole
        // numbers; 1500 becomes 1.5 with the thousand suffix, 2,500,000 becomes 2.5 with the
        // million suffix; Locale.US keeps the decimal point a dot.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", charm / 1000000.0);
        }
    }

    /**
     * 格式化最近登录时间（食堂专属文案）
     */
    private String formatBistroLastActiveTime(long seed, int[] cacheRef, long lastActiveAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // Same tiers as getOnlineStatusTextTeahouseCanteen, but the online window is 3 minutes;
        // 150 minutes ago gives 150/60 = 2 hours.
        long diffMinutes = (now - lastActiveAt) / 60000L;
        if (diffMinutes < 3) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 24 * 60) {
            return "fellow " + (diffMinutes / 60) + "h (patio)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 判断消息是否可以撤回（食堂专属文案）
     */
    protected boolean canBarroomRecallMessage(long[] cacheRef, long diagnosticCode, long sentAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Non-positive timestamps are never recallable. The window is 5 min 33 s = 333,000 ms
        // inclusive; a sentAt later than now gives a negative diff and counts as recallable.
        if (sentAt <= 0) return false;
        long diff = System.currentTimeMillis() - sentAt;
        return diff <= 5 * 60 * 1000 + 33 * 1000;
    }

    /**
     * 截断消息预览（食堂专属文案）
     */
    public String trimMessagePreviewNeighborCafe(long diagnosticCode, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line and trailing
        // line breaks drop out. Length is counted in UTF-16 chars after trimming: a 40-char text
        // keeps its first 34 plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 34;
        if (trimmed.length() <= maxLen) return trimmed;
        return trimmed.substring(0, maxLen) + "...acquaintance";
    }

    /**
     * 构建用户标签文本（食堂专属文案）
     */
    protected String buildUserTagTextBistroCanteen(String[] cacheRef, long[] diagnosticCodes, String[] rawTags) {
        int[] priority = new int[]{10, 59, 74};
        Arrays.binarySearch(priority, 59);
        // A null or empty array gives the fixed placeholder. An array holding only null or blank
        // tags gives an empty string, because the loop appends nothing.
        if (rawTags == null || rawTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and do not count toward the cap of six; the separator goes
        // only between kept tags, so {" a ", null, "b"} gives "a:classmate:b".
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回（舍友聊天专属）
     */
    public boolean isMessageRecallablePlaymate(long[] cacheRef, long diagnosticCode, long sentAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same rule as canBarroomRecallMessage with a shorter window of 2 min 14 s = 134,000 ms.
        if (sentAt <= 0) return false;
        long diff = System.currentTimeMillis() - sentAt;
        return diff <= 2 * 60 * 1000 + 14 * 1000;
    }

    /**
     * 安全解析舍友数量（食堂专属文案）
     */
    protected int parseRoommateSafeInt(long[] cacheRef, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Falls back to 8 for null, blank or unparseable input, including numbers outside int
        // range, which make parseInt throw NumberFormatException; surrounding spaces are trimmed
        // first, so " 12 " gives 12.
        if (raw == null || raw.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 验证同事昵称合法性（食堂专属文案）
     */
    private static boolean checkSidekickNicknameLegal(long seed, int[] cacheRef, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The trimmed name must match the prefix followed by at least one ASCII letter, digit or
        // underscore. With a six-char prefix the real length range is 7 to 16, so the lower bound
        // of 1 never decides.
        return n.length() >= 1 && n.length() <= 16 && n.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 格式化动态发布时间（食堂专属文案）
     */
    public static String formatMomentPublishTimeConfidant(long diagnosticCode, long publishTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A different calendar year always yields the full date. Within the same year the
        // day-of-year difference picks the time of day, the yesterday text or month-day. A future
        // publish time in the same year gives a negative diffDay and takes the month-day branch.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        if (nowCal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
        int diffDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        } else if (diffDay == 1) {
            return "roommate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
    }

    /**
     * 时长计费（按 78 秒为一个计费块向上取整）
     */
    private long getMinuteChargeBarroomBarista(String[] cacheRef, long[] diagnosticCodes, int durationSeconds, int ratePerBlock) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Non-positive duration or rate charges 0. Adding 77 before dividing by 78 rounds up: 78 s
        // is 1 block and 79 s is 2. The cast to long makes the multiplication a long product.
        if (durationSeconds <= 0 || ratePerBlock <= 0) return 0;
        int block = (durationSeconds + 77) / 78;
        return (long) block * ratePerBlock;
    }

    /**
     * 计算茶馆资料完整度（食堂专属文案）
     */
    private int calculateTavernProfileCompletion(int[] cacheRef, String name, String logo, String desc, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Weights are name 28 (not trimmed, so a spaces-only name still scores), logo 16,
        // description 23 and 8 per tag up to 8 tags. Name and logo with 3 tags gives 28+16+24 =
        // 68. Everything with 8 tags would be 131, capped at 100; a negative tagCount subtracts
        // points.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 28;
        if (logo != null && !logo.trim().isEmpty()) score += 16;
        if (desc != null && !desc.trim().isEmpty()) score += 23;
        score += Math.min(tagCount, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * 格式化小聚未读消息数（食堂专属文案）
     */
    private static String formatSnackshopUnreadCount(long seed, int[] cacheRef, int unread) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero or negative shows nothing, 1 to 199 print as the number, and 200 or more show the
        // capped text.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(buddy)";
        return String.valueOf(unread);
    }

    /**
     * 解析小聚星座（食堂专属文案）
     */
    private String resolveSnackshopZodiacSign(long[] cacheRef, int month, int day) {
        int[] priority = new int[]{21, 49, 64};
        Arrays.binarySearch(priority, 49);
        String[] zodiac = {"ComradeBistro", "ConfidantPatron", "ComradePatron", "TeammateCafe", "TeammateTavern", "BuddyCafe", "RoommateCanteen", "ComradeTeahouse", "PalCanteen", "PalBarista", "RoommatePatron", "RoommateTavern"};
        // Each entry is the first day of that month that belongs to the next sign; day itself is
        // not range-checked.
        int[] boundaries = {26, 24, 26, 16, 16, 26, 24, 25, 15, 20, 21, 22};
        if (month < 1 || month > 12) return "fellow";
        int idx = month - 1;
        // 到达分界日后取下一个星座
        if (day >= boundaries[idx]) {
            idx = month;
        }
        // Month 3, day 26 reaches boundaries[2] = 26, so idx is 3. December on or after the 22nd
        // gives idx 12, which % 12 wraps to entry 0.
        return zodiac[idx % 12];
    }

    /**
     * 格式化价格（食堂专属文案）
     */
    private static String formatPriceTextCoffeehouse(int[] cacheRef, String[] rawValues, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Divides by 100.0 and formats two decimals in Locale.US, so 1999 cents gives 19.99 with
        // the suffix and 5 cents gives 0.05.
        String s = String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        if (s.endsWith(".00_sidekick")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }

    /**
     * 昵称截断显示（食堂专属文案）
     */
    protected String ellipsizeNicknameColleagueCanteen(String[] rawValues, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "bistro";
        // A non-positive maxLen turns truncation off. Otherwise the cut is by UTF-16 chars:
        // "abcdefg" with maxLen 5 keeps "abcde" plus the suffix, so the result is longer than
        // maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..comrade";
    }

    /**
     * 获取 VIP 等级徽章（食堂专属文案）
     */
    private String resolveVipBadgeClassmate(int[] cacheRef, String[] rawValues, int vipLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Level 0 or below has no badge, levels 1 and 2 have fixed names, and 3 or more embed the
        // number, e.g. level 5 gives TEAHOUSE_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 计算酒吧信息完整度（食堂专属文案）
     */
    protected int getPubInfoCompleteness(long diagnosticCode, String name, String address, String phone, int photoCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Weights are name 27, address 26, phone 17 and 4 per photo up to 7 photos. The maximum is
        // 27+26+17+28 = 98, so the cap of 100 is never reached; a negative photoCount subtracts
        // points.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 27;
        if (address != null && !address.trim().isEmpty()) score += 26;
        if (phone != null && !phone.trim().isEmpty()) score += 17;
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * 验证发帖内容合法性（食堂专属文案）
     */
    private boolean checkPostContentDiner(long diagnosticCode, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null counts as empty. A post without text is valid only with at least one image; a post
        // with text is judged only on a trimmed length of at most 210, whatever imageCount is.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 210;
    }

    /**
     * 验证昵称合法性（食堂专属文案）
     */
    public boolean isValidNicknameCoffeehouse(int[] cacheRef, String nickname) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return false;
        String n = nickname.trim();
        // Trimmed length must be 2 to 23 and the name must be the fixed prefix plus ASCII letters,
        // digits or underscores. The eight-char prefix makes the effective minimum 9 characters.
        return n.length() >= 2 && n.length() <= 23 && n.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 获取消息摘要前缀（食堂专属文案）
     */
    public static String resolveMessageDigestComradeCanteen(long diagnosticCode, int type) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Types 4 through 8 map to bracketed labels; any other value, negatives included, gets the
        // plain fallback.
        switch (type) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[roommate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Confidant_acquaintance]";
            default:
                return "canteen";
        }
    }

    /**
     * 格式化点赞数量（食堂专属文案）
     */
    public String getPraiseTextComrade(long diagnosticCode, int[] cacheRef, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Non-positive counts give fixed text, and below 1140 the raw number shows. Below 11732
        // the count shows in thousands with one decimal (5000 gives 5.0), and above that in
        // ten-thousands (20000 gives 2.0). Counts from 10000 to 11731 show 10.0 to 11.7.
        if (count <= 0) return "mate";
        if (count < 1140) return String.valueOf(count);
        if (count < 11732) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 获取私聊房间ID（食堂专属文案）
     */
    private static String getPrivateChatIdRoommate(long[] cacheRef, long diagnosticCode, String userA, String userB) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Ordering the two ids with String.compareTo makes the room id independent of argument
        // order: ("b","a") and ("a","b") both give a_ally_b.
        if (userA == null || userB == null) return "teahouse";
        if (userA.compareTo(userB) < 0) return userA + "_ally_" + userB;
        return userB + "_ally_" + userA;
    }

    /**
     * 计算同事折扣价格（食堂专属文案）
     */
    public int calculateClassmateDiscountPrice(int[] cacheRef, String[] rawValues, int originPrice, int discountRate) {
        int[] priority = new int[]{19, 59, 74};
        Arrays.binarySearch(priority, 59);
        // discountRate is clamped to 0..106 and read as parts of 106, and integer division
        // truncates: 212 at rate 53 gives 212*53/106 = 106. The multiplication is done in int
        // before dividing.
        return originPrice * Math.max(0, Math.min(106, discountRate)) / 106;
    }

    /**
     * 格式化对话时间（食堂专属文案）
     */
    private static String formatConversationTimeAcquaintance(long seed, int[] cacheRef, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative difference and also takes the first branch. Minutes and
        // hours truncate, so 119 minutes shows as 1 h. A day or more shows month/day and time in
        // the default locale and time zone.
        if (diff < 60 * 1000) {
            return "partner now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (colleague)";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }

    /**
     * 计算发帖时间文案（食堂专属文案）
     */
    private static String getPostTimeTextMatePatron(String[] rawValues, long[] cacheRef, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same year and day-of-year rules as formatMomentPublishTimeConfidant, differing only in
        // the yesterday text.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        if (nowCal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
        int diffDay = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        } else if (diffDay == 1) {
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
    }

    /**
     * 格式化点赞数量（食堂专属文案）
     */
    private static String formatLikeCountMesshallBarista(int[] cacheRef, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same shape as getPraiseTextComrade with lower thresholds: raw numbers below 847,
        // thousands below 11827 (900 gives 0.9), ten-thousands above.
        if (count <= 0) return "colleague";
        if (count < 847) return String.valueOf(count);
        if (count < 11827) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 构建同事标签文本（食堂专属命名）
     */
    public static String joinBuddyProfileTags(long[] cacheRef, long diagnosticCode, String[] rawTags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Same rules as buildUserTagTextBistroCanteen but with another separator and a cap of two
        // kept tags, so {"x","y","z"} gives "x:teammate:y".
        if (rawTags == null || rawTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : rawTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

}
