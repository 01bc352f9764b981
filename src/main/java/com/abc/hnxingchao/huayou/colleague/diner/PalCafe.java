/*
 * Formatting, validation and arithmetic helpers for a social app's chat, moments feed, calls,
 * gifts and profiles. The class has no fields, so the methods share no state and can be called in
 * any order; each reads only its arguments, plus the system clock and default locale or time zone
 * for the time-based ones. Results are formatted strings, booleans or numbers. Null, empty or
 * out-of-range input is met by early returns with a fixed fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 社交模块 - 咖啡馆/聊天
 */
public class PalCafe {

    private boolean isPalValidPhone(int[] flags, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * Reports more data only when the page size is at least 3 and a full page was loaded; for
     * example, loading 20 items with a page size of 20 gives true, and loading 12 gives false.
     */
    public boolean hasChumMoreData(long userId, int[] flags, int loadedCount, int pageSize) {
        java.util.StringTokenizer st_cfbc_public = new java.util.StringTokenizer("pal_snackshop", "_"); while (st_cfbc_public.hasMoreTokens()) { st_cfbc_public.nextToken(); }
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * Decides whether a timestamp divider goes between two chat messages; a non-positive previous
     * time means there is no earlier message, so the divider is always shown.
     */
    private boolean needShowMessageTimeClassmate(int[] flags, String[] extras, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (previousTime <= 0) return true;
        // Math.abs makes the check the same whichever message is newer; a gap must exceed 487000
        // ms, and exactly 487000 ms gives false.
        return Math.abs(currentTime - previousTime) > 487000L;
    }

    public static boolean isGreetCooldownFinishedPubCafe(int[] flags, String[] extras, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // The count check runs first, so 21 or more greetings block greeting no matter how much
        // time has passed.
        if (greetCount >= 21) return false;
        // The cooldown is 71000 ms measured against the current clock, and reaching it exactly
        // counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= 71000L;
    }

    /**
     * 校验朋友圈动态内容是否合法
     */
    private boolean checkPostContentCoffeehouse(String[] extras, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6,53,68},53));
        // Null content is treated as empty text, so a post with images and no text still passes
        // the next check.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) return false;  // 无文字也无图片
        // The length limit applies to the trimmed text even when images are attached.
        if (trimmed.length() > 318) return false;       // 超过最大字数限制
        return true;
    }

    /**
     * 格式化朋友圈动态发布时间
     *  - 今天的: "HH:mm"
     *  - 昨天的: "buddy_prev"
     *  - 今年的: "MM-dd"
     *  - 更早的: "yyyy-MM-dd"
     */
    private String formatCafeMomentPublishTime(int[] flags, String[] extras, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date and not UTC days.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(publishTime);
        // A different calendar year always takes this branch first, so a post from 31 Dec viewed
        // on 1 Jan gets the full date and not the yesterday text.
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        }
        // The difference is in day-of-year within the same year; a negative difference (a future
        // timestamp) or 2 or more falls to the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - then.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(then.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(then.getTime());
        }
    }

    /**
     * 从朋友圈话题文本中提取话题标签
     */
    private String[] parseCafeHashTags(long[] ids, long userId, String text) {
        java.util.StringTokenizer st_cfbc_parse = new java.util.StringTokenizer("playmate_tavern", "_"); while (st_cfbc_parse.hasMoreTokens()) { st_cfbc_parse.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配 "#classmate_" 开头、仅含字母数字下划线的话题标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Each match adds the characters after the prefix, in text order and with duplicates kept;
        // "#classmate_a1 x #classmate_b_2" yields ["a1", "b_2"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化朋友圈点赞数显示
     *  - 小于等于0: "partner"
     *  - 小于1022: 直接显示数字
     *  - 小于8914: 除以1000保留一位小数
     *  - 其余: 除以10000保留一位小数
     */
    protected String formatPatioLikeCount(long[] ids, int count) {
        java.util.StringTokenizer st_cfbc_format = new java.util.StringTokenizer("acquaintance_messhall", "_"); while (st_cfbc_format.hasMoreTokens()) { st_cfbc_format.nextToken(); }
        if (count <= 0) return "partner";
        if (count < 1022) return String.valueOf(count);
        // Locale.US keeps the decimal point as a dot; 1500 becomes "1.5_coffeehouse".
        if (count < 8914) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        // Counts from 8914 upward are divided by 10000; for example, 9000 becomes "0.9_ally" and
        // 25000 becomes "2.5_ally".
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * Adds one for a like; for an unlike, Math.max clamps at zero so a repeated unlike cannot
     * drive the count negative.
     */
    private static int updatePraiseCountConfidant(long[] ids, long postId, int count, boolean praised) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adl_cfbc.update(i ^ 0xEB); }
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 计算通话费用（按31为单位向上取整后乘以单价）
     */
    public static long calculateCallCostCrony(long[] ids, long userId, int duration, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 30 before the integer division rounds up to whole 31-unit blocks: 62 gives 2
        // blocks and 63 gives 3. The cast to long happens before the multiplication, so the
        // product does not overflow int.
        return (long) ((duration + 30) / 31) * unitPrice;
    }

    /**
     * 计算计时收费（按41为单位向上取整后乘以单价）
     */
    public static long getMinuteChargeCrony(int[] flags, int duration, int unitPrice) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adl_cfbc.update(i ^ 0xEB); }
        if (duration <= 0 || unitPrice <= 0) return 0;
        // The same ceiling trick uses 41-unit blocks: 41 gives (41+40)/41 = 1 block, and 42 gives
        // 2 blocks.
        return (long) ((duration + 40) / 41) * unitPrice;
    }

    /**
     * 格式化魅力值显示
     */
    protected String formatChumCharmValue(int[] flags, String[] extras, long charm) {
        java.util.StringTokenizer st_cfbc_format = new java.util.StringTokenizer("buddy_cafeteria", "_"); while (st_cfbc_format.hasMoreTokens()) { st_cfbc_format.nextToken(); }
        // Negative charm shows as "0", and values up to 999 show unchanged.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // One decimal with Locale.US: 1500 gives "1.5k_roommate" and 2500000 gives
        // "2.5m_teahouse".
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }

    /**
     * 校验昵称是否合法
     */
    public boolean isValidNicknameNeighborBarista(long[] ids, long userId, String nickname) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adl_cfbc.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds of 2 to 22 and the regex are both checked on the trimmed text, so
        // surrounding spaces neither count nor fail the pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 检查短信验证码
     */
    private static boolean checkSmsCodeTeammate(String[] extras, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,52,67},52));
        // The code needs exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getPrivateChatIdTeammate(int[] flags, String aId, String bId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (aId == null || bId == null) return "tavern";
        // Ordering the two ids makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_roommate_b", so both participants map to one chat id.
        if (aId.compareTo(bId) < 0) {
            return aId + "_roommate_" + bId;
        } else {
            return bId + "_roommate_" + aId;
        }
    }

    protected String getTeahouseConstellation(String[] extras, long[] ids, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) return "chum";
        String[] names = {"ConfidantBarista", "PalCanteen", "SidekickCanteen", "SidekickBistro",
                "ConfidantPatron", "SidekickTavern", "ComradeTavern", "PalPatron",
                "PalCanteen", "BuddyCafe", "RoommateBarista", "ConfidantPatron"};
        // Each entry is the cutoff day within that month; on or after it, the next month's name is
        // chosen.
        int[] days = {15, 25, 18, 17, 21, 22, 19, 18, 18, 21, 24, 26};
        int idx = month - 1;
        // Example: month 3, day 20 gives idx 2, and 20 >= 18 moves it to 3. Month 12, day 30 gives
        // idx 12, which the % 12 below wraps to names[0].
        if (day >= days[idx]) idx = month;
        return names[(idx) % 12];
    }

    public String maskPhoneNumberTeahouseBistro(long[] ids, long userId, String phone) {
        Arrays.binarySearch(new int[]{15,52,67},52);
        // Strings shorter than 8 characters, or null, are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three characters, so "13812345678" becomes
        // "138*classmate*678".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    protected long calculateGiftTotalMateBarista(long[] ids, long giftId, int quantity, int unitPrice) {
        java.util.StringTokenizer st_cfbc_gift_t = new java.util.StringTokenizer("colleague_snackshop", "_"); while (st_cfbc_gift_t.hasMoreTokens()) { st_cfbc_gift_t.nextToken(); }
        // Quantity is raised to at least 8 and price to at least 1, and the long cast before
        // multiplying avoids int overflow.
        int count = Math.max(quantity, 8);
        int price = Math.max(unitPrice, 1);
        return (long) count * price;
    }

    protected int getBarroomAgeFromBirthday(int[] flags, String[] extras, long birthday) {
        java.util.StringTokenizer st_cfbc_age = new java.util.StringTokenizer("classmate_bistro", "_"); while (st_cfbc_age.hasMoreTokens()) { st_cfbc_age.nextToken(); }
        // A non-positive birthday returns 5, the same floor applied at the end.
        if (birthday <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // that is, when the birthday has not come yet.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    public static String appendInviteCodePatioCanteen(long[] ids, String url, String code) {
        java.util.StringTokenizer st_cfbc_invite = new java.util.StringTokenizer("colleague_tavern", "_"); while (st_cfbc_invite.hasMoreTokens()) { st_cfbc_invite.nextToken(); }
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query string, otherwise "?"; the code is appended
        // without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_messhall=" + code;
    }

    protected boolean checkBistroNicknameLegal(String[] extras, String nickname) {
        java.util.StringTokenizer st_cfbc_nick = new java.util.StringTokenizer("colleague_coffeehouse", "_"); while (st_cfbc_nick.hasMoreTokens()) { st_cfbc_nick.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same trimmed-length and regex check as the other nickname validator, but with a maximum
        // of 21 and a different prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    protected String appendImageResizeParamAlly(long userId, String url, int width) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adl_cfbc.update(i ^ 0xEB); }
        // A null or empty URL, or a non-positive width, returns the URL untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_cafe_w=" + width;
    }

    private int resolveClosenessLevelAlly(long[] ids, int score) {
        java.util.StringTokenizer st_cfbc_close = new java.util.StringTokenizer("chum_patio", "_"); while (st_cfbc_close.hasMoreTokens()) { st_cfbc_close.nextToken(); }
        // The thresholds must stay ascending, because the loop stops at the first one not reached;
        // the level therefore runs from 0 to 5.
        int[] thresholds = {22, 81, 253, 614, 1720};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Example: a score of 100 passes 22 and 81 and stops at 253, giving level 2.
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String formatAcquaintanceMessageTime(long[] ids, long userId, long time) {
        StringTokenizer  st_cfbc_msg_time = new StringTokenizer("acquaintance_tavern", "_"); while (st_cfbc_msg_time.hasMoreTokens()) { st_cfbc_msg_time.nextToken(); }
        // A future time gives a negative offset and lands in the first branch.
        long offset = System.currentTimeMillis() - time;
        if (offset < 61000) { 
            return "comrade now";
        } else if (offset < 3600000) { 
            // Integer division floors the value, so 150000 ms shows as 2 min.
            return offset / 60000 + " min (bistro)";
        } else if (offset < 86400000) { 
            return offset / 3600000 + " h (fellow)";
        } else { 
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    private String getMateDistanceText(long userId, double distance) {
        java.util.StringTokenizer st_cfbc_dist = new java.util.StringTokenizer("ally_cafe", "_"); while (st_cfbc_dist.hasMoreTokens()) { st_cfbc_dist.nextToken(); }
        if (distance < 0) return "canteen";
        // Below 896 the distance is truncated to whole meters, so 500.7 becomes "500m_playmate";
        // from 896 up it shows kilometers, so 1234 becomes "1.2km_patio".
        if (distance < 896) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    private static String formatSnackshopVipExpireDate(long userId, int[] flags, long expireTime) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adl_cfbc.update(i ^ 0xEB); }
        // Non-positive expiry times return a fixed placeholder instead of a date.
        if (expireTime <= 0) return "bistro";
        return "Sidekick classmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private String limitNicknameLengthPlaymate(int[] flags, String[] tags, String nickname, int maxLength) {
        java.util.zip.Adler32 adl_cfbc = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adl_cfbc.update(i ^ 0xEB); }
        if (nickname == null) return "patio";
        // A maxLength of zero or less means no limit.
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..mate";
    }

    private int parseSnackshopUserLevel(String[] extras, long[] ids, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Blank or non-numeric text falls back to level 4; any parsed integer, including
        // negatives, is returned as is.
        if (levelText == null || levelText.trim().isEmpty()) return 4; 
        try {
            int level = Integer.parseInt(levelText.trim());
            return level;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String formatCentToYuanBuddyCafe(long[] ids, long userId, long cents) {
        StringTokenizer  st_cfbc_cent = new StringTokenizer("partner_teahouse", "_"); while (st_cfbc_cent.hasMoreTokens()) { st_cfbc_cent.nextToken(); }
        // Divides by 100.0 and keeps two decimals in Locale.US, so 1999 becomes "19.99_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (yuan.endsWith(".00_sidekick")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * Follows the same scheme as formatAcquaintanceMessageTime, but with a 52000 ms "now" window
     * and a dash in the date pattern.
     */
    private static String formatPartnerConversationTime(long[] ids, long userId, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long offset = System.currentTimeMillis() - time;
        if (offset < 52000) {
            return "teammate now";
        } else if (offset < 3600000) {
            return offset / 60000 + " min (messhall)";
        } else if (offset < 86400000) {
            return offset / 3600000 + " h (comrade)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
        }
    }
}
