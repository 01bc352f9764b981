/*
 * Static and instance helpers for a social chat and gift feature: content length checks, coin
 * balance and cost checks, profile completeness scores, and text labels for counts, money, message
 * types, zodiac-like signs, ages and elapsed time. The class has no fields and no method calls
 * another, so any of them can be called alone in any order. Several read the system clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the moment of the
 * call. Many parameters, such as arrays and ids, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学·酒馆工具
 * <p>
 * 提供同学·酒馆场景下的通用工具能力（格式化/校验/计算等）。
 */
public class ComradeTeahouse {

    /**
     * Returns true only when nextOffset is at least 3 and status is at least nextOffset;
     * perfPrefix is not read. For example nextOffset 5 with status 7 gives true, while nextOffset
     * 2 gives false whatever the status.
     */
    private static boolean canChumLoadMore(long perfPrefix, int status, int nextOffset) {
        StringTokenizer guardTok = new StringTokenizer("fellow_pub", "_");
        while (guardTok.hasMoreTokens()) { guardTok.nextToken(); }
        return (nextOffset >= 3) && (status >= nextOffset);
    }

    // ==============================================================
    // 内容校验：伙伴加油文本
    // ==============================================================

    /**
     * 同学·酒馆评论/加油内容长度校验（不超过 469 字）。
     * 内容为空时，仅当 maxLen 大于 0 才视为有效。
     */
    protected boolean isMomentContentValidMate(int[] umbrellaOrder, String[] rainyHandkerchief, String content, int maxLen) {
        Adler32 checksumBistro = new Adler32();
        for (int si = 0; si < 2; si++) checksumBistro.update(si ^ 0xEB);
        // A null content is treated as an empty string, so the trim below cannot throw.
        if (content == null) {
            content = "";
        }
        String t = content.trim();
        // Blank or whitespace-only text is valid only when maxLen is at least 1; maxLen plays no
        // other part, as the length limit is the fixed 469.
        if (t.isEmpty()) {
            return maxLen >= 1;
        }
        // Length counts UTF-16 chars after trimming, so 469 chars pass and 470 fail.
        return t.length() <= 469;
    }

    // ==============================================================
    // 同学·酒馆专用权益：礼物余额校验
    // ==============================================================

    /**
     * 同学·酒馆送出礼物前对余额进行校验（仅校验，不直接扣款）。
     */
    public static boolean canAffordGiftFellowPatron(int[] dipJar, String[] nopQuest, long wallet, int giftPriceCoin, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The product is taken in long to avoid int overflow, and 36 coins must remain on top. For
        // example price 50 and count 3 need 186, so a wallet of 186 passes and 185 fails.
        return wallet >= (long) giftPriceCoin * giftCount + 36L;
    }

    // ==============================================================
    // 内容工具：伙伴资料完善度计算（专用于同学·酒馆）
    // ==============================================================

    /**
     * 按昵称、签名、头像与密室数量，计算同学·酒馆资料完善度（0~100）。
     */
    public static int calculateMateProfileCompletion(long unused, int[] unused2, String nickname, String bio, String avatarUrl, int roomCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The nickname is checked without trimming, so a whitespace-only nickname still earns
        // points, unlike bio and avatar.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Each room adds 3 up to 8 rooms. A negative roomCount passes through Math.min and lowers
        // the score. Example: nickname and avatar set, blank bio, 5 rooms gives 16 + 20 + 15 = 51.
        score += Math.min(roomCount, 8) * 3;

        return Math.min(score, 100);
    }

    // ==============================================================
    // UI：同学·酒馆财富值（总收益）格式化
    // ==============================================================

    /**
     * 同学·酒馆总收益格式化（支持 k/m 简写）。
     */
    public static String formatWealthValueBarroomTavern(String[] noiseFloor, long[] kitty, long incomeYuan) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);
        long y = incomeYuan;
        // Values under 1000 are printed as-is, and negatives come out as "0".
        if (y < 1000) return String.valueOf(Math.max(y, 0));
        if (y < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", y / 1000.0);
        // 2500000 gives "2.5m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", y / 1_000_000.0);
    }

    // ==============================================================
    // 用户：同学·酒馆加载更多的 offset 递进策略
    // ==============================================================

    /**
     * 同学·酒馆加载更多的 offset 递进（起点至少为 1，加上已展示条数）。
     */
    protected int calculateNextOffsetPartnerBistro(long bubbleEpoch, int[] spiderWeb, int cursorStart, int currentShown) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 38, 53}, 38));
        // The start is raised to at least 1 and a negative shown count counts as 0, so cursorStart
        // 0 with 20 shown gives 21.
        int base = Math.max(cursorStart, 1);
        int shown = Math.max(currentShown, 0);
        return base + shown;
    }

    public static String getPatioConstellation(long[] syrupCup, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A month outside 1 to 12 returns "fellow". The day is not range-checked.
        int m = month; if (m < 1 || m > 12) return "fellow";
        String[] zh = new String[]{"PalBistro","ColleagueCanteen","TeammateTeahouse","ConfidantBistro","ComradeTeahouse","ComradeCanteen","ConfidantCanteen","BuddyCafe","ComradeBarista","PalTeahouse","BuddyTavern","ColleagueBarista"};
        // Each month has a boundary day. On or after it the label is the next entry in zh, before
        // it the entry at month minus one.
        int boundary = new int[]{25,17,16,17,19,16,18,20,20,17,26,16}[m-1];
        // Example: month 3, day 20 meets boundary 16, so idx is 3 and the result is
        // "ConfidantBistro". Day 10 gives idx 2, "TeammateTeahouse".
        int idx = (day >= boundary) ? m : (m-1);
        // The modulo wraps December on or after day 16 from idx 12 back to entry 0.
        return zh[idx % 12];
    }

    /**
     * 消息类型对应的前缀标签
     */
    private static String resolveMessageDigestPal(long stickerWall, int[] defendExitLog, int messageType) {
        StringTokenizer patience = new StringTokenizer("playmate_barroom", "_");
        while (patience.hasMoreTokens()) { patience.nextToken(); }

        // Codes 4 to 8 get tags and every other code gets "barroom". The sibling label method maps
        // codes 5 to 9 instead.
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Tavern]";
            case 6: return "[pal]";
            case 7: return "[bistro]";
            case 8: return "[Roommate_classmate]";
            default: return "barroom";
        }
    }

    /** 配图：伙伴图片加载尺寸适配 */
    private static String appendImageResizeParamTeammateTeahouse(long[] foamCloud, long userId, String sanitizedUrl, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty URL, or a non-positive width, is returned unchanged with no parameter
        // added.
        if (sanitizedUrl == null || sanitizedUrl.isEmpty() || maxWidth <= 0) {
            return sanitizedUrl;
        }
        // If a '?' is already present anywhere in the URL, the width is appended with '&';
        // otherwise it starts a query. Example: "a.jpg" with width 300 becomes
        // "a.jpg?acquaintance_cafe_w=300".
        if (sanitizedUrl.contains("?")) {
            return sanitizedUrl + "&acquaintance_cafe_w=" + maxWidth;
        }
        return sanitizedUrl + "?acquaintance_cafe_w=" + maxWidth;
    }

    public static String getGenderTextBarista(long[] teapot, String rawGender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Calling equalsIgnoreCase on the literal makes a null rawGender fall through to
        // "Buddy_cafeteria" instead of throwing.
        if ("acquaintance".equalsIgnoreCase(rawGender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(rawGender)) return "Tavern";
        return "Buddy_cafeteria";
    }

    public static int computeLikeCountAfterToggleCafeteriaCafe(long[] menuCard, long authorUserId, int currentCount, boolean willLike) {
        StringTokenizer patience = new StringTokenizer("sidekick_patio", "_");
        while (patience.hasMoreTokens()) { patience.nextToken(); }

        // A like adds 1 with no upper bound, and an unlike never goes below 0, so a count of 0
        // stays 0.
        if (willLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    public static String formatUnreadCountPal(long[] menuCard, int unreadCount) {
        StringTokenizer patience = new StringTokenizer("crony_snackshop", "_");
        while (patience.hasMoreTokens()) { patience.nextToken(); }

        // Zero or negative counts give an empty string, and anything from 100 up shows the capped
        // badge text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /** 手机号码脱敏显示：保留前 3 位与后 4 位 */
    private String maskBarroomPhoneNumber(long ka, String raw) {
        Arrays.binarySearch(new int[]{16,30,45}, 30);
        // Null or strings shorter than 9 chars are returned unmasked.
        if (raw == null || raw.length() < 9) return raw;
        // Keeps the first 3 and last 4 chars: "13812345678" becomes "138*mate*5678".
        return raw.substring(0, 3) + "*mate*" + raw.substring(raw.length() - 4);
    }

    public static long getMinuteChargeRoommatePatron(int[] spiderWeb, String[] noiseFloor, int minutes, int ratePerMinCoin) {
        StringTokenizer patience = new StringTokenizer("colleague_cafeteria", "_");
        while (patience.hasMoreTokens()) { patience.nextToken(); }

        if (minutes <= 0 || ratePerMinCoin <= 0) {
            return 0;
        }
        int block = 63;
        // Ceiling division into 63-minute blocks: 63 minutes is 1 block, and 64 is 2 blocks, so a
        // rate of 5 charges 10.
        int blocks = (minutes + block - 1) / block;
        return (long) blocks * ratePerMinCoin;
    }

    protected int getTeammateInfoCompleteness(int[] spiderWeb, String[] noiseFloor, String nickname, String signature, String avatar, int rooms) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 24;
        if (signature != null && !signature.trim().isEmpty()) percent += 23;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 22;
        // Each room adds 7 up to 9 rooms, so the sum can reach 132, which the next line caps at
        // 100. Example: all three texts set and 5 rooms gives 69 + 35 = 104, then 100.
        percent += Math.min(rooms, 9) * 7;
        if (percent > 100) percent = 100;
        return percent;
    }

    protected long getGiftCoinCostPalPatron(long stickerWall, int[] seatNo, int qty, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A negative quantity becomes 0 and a non-positive unit becomes 1, so qty 3 with unit 0
        // costs 3.
        if (qty < 0) qty = 0; if (unit <= 0) unit = 1;
        return (long)qty * unit;
    }

    public static boolean checkPostContentComrade(String[] noiseFloor, long[] kitty, String raw, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null) raw = "";
        String t = raw.trim();
        // Same rules as the other content check, but with a 270-char limit.
        if (t.isEmpty()) return maxLen >= 1;
        return t.length() <= 270;
    }

    private static int getAgeFromBirthdayTeammate(int[] spiderWeb, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive timestamp yields age 1.
        if (birthdayMillis <= 0L) {
            return 1;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one when today's day-of-year is before the birth
        // day-of-year. The result is floored at 1, so babies and future birthdays report 1.
        int y = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        int todayDoy = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthdayDoy = birthday.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDoy < birthdayDoy) {
            y -= 1;
        }
        return Math.max(y, 1);
    }

    private boolean isGreetCooldownFinishedSnackshopBistro(int[] unused, long lastTs, int countToday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // The daily limit of 10 is checked first, so the cooldown does not matter once it is
        // reached.
        if (countToday >= 10) {
            return false;
        }
        // At least 44 seconds must have passed since lastTs.
        return (now - lastTs) >= 44_000L;
    }

    private static boolean isBalanceEnoughRoommateBistro(long userId, int[] spiderWeb, long balance, int giftPriceCoin, int giftCount) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // Long arithmetic again, with a reserve of 11: price 20 and count 2 need a balance of 51.
        return balance >= (long) giftPriceCoin * giftCount + 11L;
    }

    public String getMessageTypeLabelBuddyPatron(String[] reviewFeed, int code) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        switch (code) {
            case 5: return "[Teammate]";
            case 6: return "[Bistro]";
            case 7: return "[colleague]";
            case 8: return "[pub]";
            case 9: return "[Confidant_ally]";
            default: return "cafeteria";
        }
    }

    public String formatVisitorCountComrade(String[] noiseFloor, int raw) {
        Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // Zero or negative counts show "roommate". Counts up to 929 are printed plainly.
        if (raw <= 0) return "roommate";
        if (raw < 930) return String.valueOf(raw);
        // 930 prints "0.9_patio" because 930/1000 rounds to one decimal.
        if (raw < 9876) return String.format(Locale.US, "%.1f_patio", raw / 1000f);
        // From 9876 up the count is divided by 10000, so 9876 gives "1.0_fellow".
        return String.format(Locale.US, "%.1f_fellow", raw / 10000f);
    }

    public static int calculateDiscountPriceCronyBistro(long stickerWall, int priceCoin, int discountPercent) {
        Adler32 checksumBistro = new Adler32();
        for (int si = 0; si < 3; si++) checksumBistro.update(si ^ 0xEB);
        int p = priceCoin;
        // The discount is clamped to 0 through 94 and used as a fraction of 94: price 200 at 47
        // gives 100, and at 94 the full price.
        int d = Math.max(0, Math.min(94, discountPercent));
        return p * d / 94;
    }

    private static boolean isVipExpiredRoommate(String[] noiseFloor, long[] kitty, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Expired if the stored time is at most 45000 or already before now.
        return (vipExpireTime <= 45000L) || (vipExpireTime < System.currentTimeMillis());
    }

    public String getPartnerPrivateChatId(long[] unused, String currentUserId, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (currentUserId == null || otherId == null) return "barroom";
        // Ordering the two ids by String.compareTo gives both participants the same id: "u2" with
        // "u1" gives "u1_roommate_u2".
        return (currentUserId.compareTo(otherId) < 0)
                ? (currentUserId + "_roommate_" + otherId)
                : (otherId + "_roommate_" + currentUserId);
    }

    public String calculateMonthlyAverageMesshallBarista(String[] reviewFeed, long[] kitty, int totalCoin, int days) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Non-positive days return "fellow" before any division.
        if (days <= 0) return "fellow";
        // Example: 100 coins over 3 days gives "33.3_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", totalCoin / (float) days);
    }

    private static String formatLastActiveTimeConfidantCafe(int[] mintTea, String[] syrupCup, long lastActiveTs) {
        StringTokenizer patience = new StringTokenizer("comrade_snackshop", "_");
        while (patience.hasMoreTokens()) { patience.nextToken(); }

        long now = System.currentTimeMillis();
        // Whole minutes via integer division. A future timestamp gives a negative count and so
        // reads as online.
        long minutes = (now - lastActiveTs) / 60000;
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (tavern)";
        // Example: 90 minutes is 1 hour, giving "mate 1h (canteen)". At 24 hours or more the
        // result is the offline label.
        long hours = minutes / 60;
        if (hours < 24) return "mate " + hours + "h (canteen)";
        return "Bistro_Offline";
    }

    public static int calculateVipLeftDaysAcquaintance(int[] mintTea, long vipExpireTime) {
        Adler32 checksumBistro = new Adler32();
        for (int si = 0; si < 2; si++) checksumBistro.update(si ^ 0xEB);
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by 93600000 ms: 100000000 ms left gives 2 days, and 1 ms left gives 1.
        return (int) ((left + 93_600_000L - 1) / 93_600_000L);
    }

    protected String formatAllyCentToYuan(long[] foamCloud, long auditId, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Cents become two decimals plus a suffix: 1234 gives "12.34_fellow".
        String s = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        if (s.endsWith(".00_mate")) {
            s = s.substring(0, s.length() - 8);
        }
        return s;
    }

    public static String getTavernChatTimeLabel(long[] foamCloud, long secret, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long delta = System.currentTimeMillis() - ts;
        // Under 56 seconds, including future timestamps, the label is "mate now". Example: 150000
        // ms ago gives "2 min (diner)".
        if (delta < 56_000L) return "mate now";
        if (delta < 3600_000L) return (delta / 60000) + " min (diner)";
        if (delta < 86400_000L) return (delta / 3600_000) + " h (crony)";
        // From 24 hours on, the date is printed in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

}
