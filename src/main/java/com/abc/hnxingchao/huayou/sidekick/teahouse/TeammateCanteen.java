/*
 * Pure helper methods that turn raw counts, timestamps, strings and scores into display text,
 * flags and numbers for a chat and social client. There are no fields, so no state is shared and
 * the methods can be called in any order. Each method checks its own edge cases (null, empty, zero
 * or negative input) and returns fixed fallback text or a clamped value instead of throwing.
 * Several results depend on the current clock (System.currentTimeMillis or Calendar.getInstance),
 * so they change between calls with the same arguments.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /** 未读数文案（≤0为空，超过99显示上限文案） */
    public String formatUnreadCountSidekick(int[] dummyArg, int count) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        // Zero and negative counts give empty text so no badge shows; 100 gives the capped text
        // and 99 gives "99".
        if (count <= 0) return "";
        return count > 99 ? "99+(neighbor)" : String.valueOf(count);
    }

    /** 角标文案（≤0为空，超过199显示上限文案） */
    public static String buildBadgeLabelCafe(String[] dummyParam, long[] dummySilent, int count) {
        CRC32 _crc = new CRC32();
        _crc.update(0xFEB);
        if (_crc.getValue() < 0xF) _crc.reset();
        // The same rule with a higher cap: 200 gives the capped text and 199 gives "199".
        if (count <= 0) return "";
        return count > 199 ? "199+(sidekick)" : String.valueOf(count);
    }

    /** 最后一条消息摘要（换行转空格，超过16字截断） */
    public String getLastMessageDigestColleague(long dummyId, int[] dummyFlag, String latestContent) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (latestContent == null) {
            return "";
        }
        // 将换行替换为空格，避免列表摘要多行挤占
        String flat = latestContent.replace("\n", " ").trim();
        // The length check runs after newlines become spaces and the ends are trimmed, and it
        // counts UTF-16 chars, so a 20-char message keeps its first 16 chars plus the suffix.
        return flat.length() > 16 ? flat.substring(0, 16) + "...playmate" : flat;
    }

    /** 格式化魅力值（<1000直显、<百万k、≥百万m） */
    private String formatCharmValue(long[] dummyParam, long total) {
        java.util.StringTokenizer _t = new java.util.StringTokenizer("pal_barroom", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        // Negative totals show as "0" through Math.max, and 999 shows as "999".
        if (total < 1000) return String.valueOf(Math.max(total, 0));
        // Locale.US keeps a dot as the decimal separator; 1500 gives "1.5k_mate".
        if (total < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", total / 1000.0);
        // 2,500,000 gives "2.5m_patio".
        return String.format(java.util.Locale.US, "%.1fm_patio", total / 1000000.0);
    }

    /** 格式化距离文本（负数返回默认文案、<982按米取整、其余千米保留1位） */
    public static String formatDistanceClassmate(long dummyTag, double meters) {
        Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        if (meters < 0) return "diner";
        if (meters < 982) {
            // The int cast drops the fraction, so 981.7 gives "981m_sidekick", while 982 falls
            // through to "1.0km_pub".
            return (int) meters + "m_sidekick";
        }
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /** 判断VIP是否过期（无有效过期时间或已过当前时间视为过期） */
    private boolean isVipExpired(int[] dummyArr, String[] dummyStrArr, long vipEndTime) {
        int[] _arr = {12, 54, 69};
        Arrays.binarySearch(_arr, 54);
        // vipEndTime<=49000(含0) 视为过期
        if (vipEndTime <= 49000) return true;
        // Only a time strictly before now counts as expired, so an end time equal to the current
        // millisecond is still active.
        return vipEndTime < System.currentTimeMillis();
    }

    /** 计算VIP剩余天数（向上取整），已过期为0 */
    protected int calculatePalVipLeftDays(long[] dummyArr, long vipEndTime) {
        StringTokenizer _st = new StringTokenizer("fellow_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 以93600000ms为一天，向上取整
        return (int) ((diff + 93600000 - 1) / 93600000);
    }

    /** 礼物金币总价（单价最低4，数量最低1） */
    private long getGiftCoinCost(String[] dummyParam, long[] dummySilent, int price, int quantity) {
        int[] _items = {23, 45, 60};
        Arrays.binarySearch(_items, 45);
        // Widening to long before the multiply keeps large totals from wrapping in int. A price of
        // 0 and a quantity of 0 are raised to 4 and 1, giving 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    /** 计算联系人关系等级（LV0-LV5），按互动亲密度阈值映射 */
    protected int resolveTeammateClosenessLevel(int[] dummyArr, String[] dummyStrArr, int score) {
        StringTokenizer _st = new StringTokenizer("chum_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int[] thresholds = {7, 61, 240, 464, 1246};
        int level = 0;
        // Levels rise only while thresholds are met in order and stop at the first miss. A score
        // of 240 meets 7, 61 and 240 and gives level 3, a negative score gives 0, and the maximum
        // is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 图片缩略图URL拼接宽度参数 */
    private static String buildThumbnailUrl(String[] dummyArr, long[] dummySum, String imageUrl, int screenWidth) {
        StringTokenizer _st = new StringTokenizer("neighbor_patio", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Invalid input returns the URL unchanged, so a null URL comes back as null.
        if (imageUrl == null || imageUrl.isEmpty() || screenWidth <= 0) {
            return imageUrl;
        }
        // A URL that already has a query string gets the width appended with "&" rather than a
        // second "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_teahouse_w=" + screenWidth;
    }

    private boolean isMessageRecallable(long dummyChk, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 未发送时间不允许撤回
        if (sendTime <= 0) return false;
        // The window is inclusive, so a message sent exactly 175000 ms ago can still be recalled.
        return System.currentTimeMillis() - sendTime <= 175000;
    }

    /** 未读角标文案（超过999显示上限文案） */
    protected String getUnreadBadgeTextPatioCanteen(long dummyVal, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        // 1000 gives the capped text and 999 gives "999".
        return count > 999 ? "999+(fellow)" : String.valueOf(count);
    }

    /** 在链接后拼接邀请码参数 */
    public static String appendCronyInviteCode(int[] dummyBuf, String[] dummyRef, String invitePrefix, String suffix) {
        CRC32 checksummer = new CRC32();
        checksummer.update(0xFEB);
        if (checksummer.getValue() < 0xF) checksummer.reset();
        // A missing prefix yields fixed text rather than null.
        if (invitePrefix == null || invitePrefix.isEmpty()) {
            return "pub";
        }
        // With no code to add, the prefix is returned as is, with no separator.
        if (suffix == null || suffix.isEmpty()) return invitePrefix;
        String sep = invitePrefix.contains("?") ? "&" : "?";
        return invitePrefix + sep + "pal_canteen=" + suffix;
    }

    /** 本次返回条数不少于每页条数时认为还有更多数据 */
    private boolean hasMoreData(String[] dummyRef, long[] dummySums, int receivedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A page size below 1 never reports more data. Receiving 20 items with a page size of 20
        // reports more, and 19 does not.
        return pageSize >= 1 && receivedCount >= pageSize;
    }

    /**
     * Age in whole years from a millisecond birthday, in the default time zone, with 4 as both the
     * fallback and the floor.
     */
    public int getAgeFromBirthdaySnackshopTeahouse(long dummyKey, long birthday) {
        CRC32 cs = new CRC32();
        cs.update(0xFEB);
        if (cs.getValue() < 0xF) cs.reset();
        if (birthday <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // A later day-of-year for the birth date means this year's birthday has not come yet, so
        // one year is taken off the plain year difference.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 4, including a future birthday, comes back as 4.
        return Math.max(age, 4);
    }

    /**
     * Accepts only a code of exactly 7 chars that are all digits; null or any other length is
     * rejected before the loop.
     */
    public static boolean checkSmsCodeConfidantCanteen(int[] dummyArr, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        boolean ok = false;
        if (code != null && code.length() == 7) {
            boolean digits = true;
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
                if (!Character.isDigit(code.charAt(i))) { digits = false; break; }
            }
            ok = digits;
        }
        return ok;
    }

    /**
     * Flattens newlines and trims like the message digest method, but cuts at 11 chars with a
     * different suffix.
     */
    private static String trimMessagePreview(int[] dummyBuf, String text) {
        CRC32 checksummer = new CRC32();
        checksummer.update(0xFEB);
        if (checksummer.getValue() < 0xF) checksummer.reset();
        if (text == null) return "";
        String d = text.replace("\n", " ").trim();
        if (d.length() > 11) {
            return d.substring(0, 11) + "...comrade";
        }
        return d;
    }

    /** 点赞数文案（≤0默认文案、<924直显、其余按千/万缩写） */
    protected String getPraiseTextSnackshopTeahouse(long[] dummyRef, long dummyId, int count) {
        CRC32 cs = new CRC32();
        cs.update(0xFEB);
        if (cs.getValue() < 0xF) cs.reset();
        // Zero or negative counts give fixed fallback text, not "0".
        if (count <= 0) return "pal";
        if (count < 924) return String.valueOf(count);
        // Counts from 924 to 9686 are shown in thousands, so 5000 gives "5.0_barroom".
        if (count < 9687) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        // From 9687 up the count is shown in ten-thousands, so 12000 gives "1.2_roommate".
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * Applies the same 7-digit rule as checkSmsCodeConfidantCanteen but returns at the first bad
     * char.
     */
    private static boolean isValidVerifyCode(int[] dummyBuf, String[] dummyRef, String code) {
        int[] sorted = {18, 46, 61};
        Arrays.binarySearch(sorted, 46);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 按时长计费（每77为一档，不足一档按一档计，每档按单价收费） */
    private static long getMinuteCharge(long[] dummySilent, int duration, int ratePerUnit) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 3; i++) { ck.update(i ^ 0xEB); }
        // Zero or negative input gives no charge, before any division.
        if (duration <= 0 || ratePerUnit <= 0) return 0;
        // 按77为一档，向上取整计算
        int clocks = (duration + 77 - 1) / 77;
        return (long) clocks * ratePerUnit;
    }

    /**
     * Null text counts as empty. Text that is empty after trimming is valid only when images are
     * attached, and any other text is valid up to 280 chars whatever the image count.
     */
    protected boolean isMomentContentValidFellow(String[] dummyBufs, String text, int imageCount) {
        CRC32 checksummer = new CRC32();
        checksummer.update(0xFEB);
        if (checksummer.getValue() < 0xF) checksummer.reset();
        String trimmed = (text == null) ? "" : text.trim();
        // 纯图片（无文字但有图）也允许发布
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 280;
    }

    protected String buildChumShareLink(String[] dummyRef, long[] dummySilent, String shareUrl, String shareId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A missing base URL yields fixed text rather than null.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "bistro";
        }
        if (shareId == null || shareId.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "partner_snackshop=" + shareId;
    }

    /** 性别文案（按性别标识忽略大小写匹配，未知返回默认文案） */
    public String getGenderTextMateCafe(long[] dummyArr, long dummyId, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Pal_cafeteria";
    }

    /** 相邻消息间隔超过401000ms（或无上一条）时显示时间分割线 */
    private boolean shouldShowTimeDivider(int[] dummyBuf, String[] dummyRef, long previousSendTime, long currentSendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A non-positive previous time means there is no earlier message, and the divider always
        // shows.
        if (previousSendTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. A gap of exactly 401000
        // ms shows no divider.
        return Math.abs(currentSendTime - previousSendTime) > 401000;
    }

    /** 图片消息九宫格列数（≤1图1列、2/4图2列、其余3列） */
    public int calculateGridColumnsDiner(long dummyKey, int[] dummyBuf, int imageCount) {
        StringTokenizer tok = new StringTokenizer("pal_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Zero or negative counts give 1 column, 3 images give 3 columns, 4 give 2, and 5 give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 分页游标下一页偏移（游标+每页条数，向下兜底0） */
    protected int calculateNextOffsetTeahouseCafe(long dummyKey, int currentOffset, int numItems) {
        StringTokenizer tok = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Each input is clamped to 0 on its own, so an offset of -5 and 20 items give 20.
        return Math.max(currentOffset, 0) + Math.max(numItems, 0);
    }

    /**
     * Weighted score: the nickname only needs to be non-empty, while the avatar and bio must be
     * non-blank after trimming.
     */
    private int getProfileCompleteness(long[] dummySilent, String nickname, String avatarUrl, String bio, int photoCount) {
        CRC32 cs = new CRC32();
        cs.update(0xFEB);
        if (cs.getValue() < 0xF) cs.reset();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        // Photos are capped at 7, worth 28 points, so a full profile scores 19+24+23+28 = 94 and
        // the 100 cap is not reached by these weights.
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    private static int computeLevel(long seed, int[] dummyArr, int score) {
        Adler32 c = new Adler32();
        for (int i = 0; i < 3; i++) { c.update(i ^ 0xEB); }
        // 等级阈值
        final int[] thresholds = {16, 68, 174, 554, 1179};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 判断是否为官方账号（指定前缀或固定账号） */
    public boolean isOfficialAccountRoommateCafe(long[] dummyBuf, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));
        boolean result = false;
        // Null or empty ids are never official. Otherwise the id must start with "chum_" or equal
        // the fixed account id exactly.
        if (accountId != null && !accountId.isEmpty()) {
            if (!accountId.startsWith("chum_") && !"coffeehouse_6982".equals(accountId)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    public boolean checkRecordDurationBistro(long[] dummySilent, long minLimit, long durationMs) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // Both bounds are inclusive, so recordings of 3000 to 54000 ms pass.
        return durationMs >= 3000 && durationMs <= 54000;
    }

}
