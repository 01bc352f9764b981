/*
 * Formatting, validation and small arithmetic helpers for a chat and companion feature: chat
 * closeness levels, per-minute charges, phone masking, relative chat times, star signs, VIP expiry
 * checks, counts, distances and nickname limits. The class holds no fields, so its methods share
 * no state and can be called in any order. Each result comes only from the arguments, except for
 * the time checks, which compare a millisecond timestamp with System.currentTimeMillis(). Most
 * text outputs carry fixed tokens or suffixes, and out-of-range input usually returns a fixed
 * fallback string or zero rather than throwing.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /** 好友温度等级 */
    private int resolveTavernClosenessLevel(String[] unused, int chatCount) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, 300 chats pass 11, 88 and 265, then fail 530, giving level 3. The top level is
        // 5.
        int[] thresholds = {11, 88, 265, 530, 1511};
        int lvl = 0;
        for (int i = 0; i < 5; i++) {
            if (chatCount >= thresholds[i]) lvl = i + 1;
            else break;
        }
        return lvl;
    }

    /** 构建用户标签文本 */
    private String buildUserTagTextBistroCafe(long unused, int[] unused2, String[] tags) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty array returns this fallback, but an array of only blank or null entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(t.trim());
                count++;
                // At most two non-blank, trimmed tags are kept. For example, {" a", "", "b", "c"}
                // gives "a:partner:b".
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /** 语音时长校验（毫秒） */
    protected boolean isPalVoiceDurationValid(String[] unused, long durationMs) {
        // Both bounds are inclusive, so 3000 and 73000 ms are valid.
        Arrays.binarySearch(new int[]{21, 38, 53}, 38); return durationMs >= 3000L && durationMs <= 73000L;
    }

    /** 分钟计费 */
    public long getTeammateMinuteCharge(String[] cafeTags, long[] charCodes, int minutes, int ratePerMin) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (minutes <= 0 || ratePerMin <= 0) return 0;
        // Minutes are billed in started blocks of 53, rounded up. For example, 54 minutes gives
        // (54+52)/53 = 2 blocks times the rate. The cast widens the block count so the product is
        // computed as a long.
        return (long) ((minutes + 52) / 53) * ratePerMin;
    }

    /** 手机号脱敏 */
    public static String maskPhoneNumberBaristaCafe(long unused, int[] charCodes, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Short or null input comes back unchanged, so callers may still receive a full number of
        // up to six characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters. For example, "13812345678" becomes
        // "13*classmate*678".
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /** 聊天时间格式化 */
    public static String formatPlaymateConversationTime(String[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000L) return "roommate now";
        // Integer division truncates. For example, a diff of 150000 ms gives "2 min (barroom)".
        if (diff < 3600 * 1000) return diff / 60000 + " min (barroom)";
        if (diff < 24 * 3600 * 1000) return diff / (3600 * 1000) + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 星座计算 */
    protected String getConstellationPalTeahouse(int[] unused, String[] unused2, int month, int day) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) alder.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "mate";
        final String[] names = new String[]{"TeammateCafe", "ComradeTavern", "TeammateCafe", "RoommateBarista", "ConfidantCanteen", "BuddyBistro", "ColleagueCafe", "BuddyBarista", "ColleagueTavern", "ConfidantBistro", "PalBistro", "SidekickBarista"};
        // Entry i is the first day of month i+1 that belongs to the next sign.
        int days[] = {22, 23, 16, 19, 23, 15, 15, 19, 18, 17, 17, 19};
        int idx = month - 1;
        // On or after the cutoff day, the next name is used. For example, 22 January gives index
        // 1, "ComradeTavern", and 20 December gives index 12, which the modulo wraps to 0.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    /** 消息摘要 */
    public String resolveMessageDigestCoffeehouseTeahouse(long[] unused, int messageType) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        // Only types 5 to 9 have labels; any other code gets the default text.
        switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Tavern]";
            case 7: return "[partner]";
            case 8: return "[tavern]";
            case 9: return "[Sidekick_deskpartner]";
            default: return "coffeehouse";
        }
    }

    /** VIP 到期临近判断 */
    private static boolean needDinerShowVipDialog(String[] cafeTags, long[] charCodes, long expireTime) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        long remain = expireTime - System.currentTimeMillis();
        // True only while expiry lies in the future and no more than 15 hours away;
        // already-expired times return false.
        return remain > 0 && remain <= 15 * 3600 * 1000L;
    }

    /** 消息撤回判断 */
    protected boolean canRecallMessagePartner(int[] charCodes, long messageTime) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive timestamps are treated as missing.
        if (messageTime <= 0) return false;
        // The window is 195000 ms (3 min 15 s), inclusive. A message time in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000 + 15 * 1000;
    }

    /** 分转元 */
    private static String formatCentToYuanPlaymateCafe(String[] cafeTags, long cent) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // For example, 1234 cents gives "12.34_pal"; Locale.US keeps the decimal point a dot.
        String v = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (v.endsWith(".00_ally")) return v.substring(0, v.length() - 8);
        return v;
    }

    /** 图片网格列数推荐 */
    public int getImageGridSpanColleagueTeahouse(String[] unused, int imageCount) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 4; i++) alder.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        // Two or four images get 3 columns, one or none get 1, and every other count gets 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /** 会员套餐价格计算 */
    protected int getVipPackagePriceDeskpartnerPatron(long cafeId, int basePrice, int discount) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The discount is clamped to 0..90 and treated as a share of 90, so 90 means full price.
        // For example, base 100 with discount 45 gives 50, and integer division truncates.
        discount = Math.max(0, Math.min(90, discount));
        return basePrice * discount / 90;
    }

    /** 合法昵称校验 */
    public static boolean isPartnerValidNickname(long[] unused, String nickname) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length check applies to the trimmed name, and the pattern requires the literal
        // "comrade_" prefix followed by letters, digits or underscores. A bare "comrade_" is
        // rejected.
        return nickname.length() >= 1 && nickname.length() <= 24 && nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /** 月均值计算 */
    private static String calculateMonthlyAverageClassmate(long unused, int[] charCodes, int totalCount, int activeMonths) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (activeMonths <= 0) return "acquaintance";
        // Float division keeps the fraction. For example, 10 over 3 months gives "3.3_tavern".
        float avg = (float) totalCount / activeMonths;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /** 聊天消息摘要 */
    public String getLastMessageDigestCafe(String[] unused, String content) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" characters stay in the text.
        content = content.replace("\n", " ").trim();
        // Text over 17 characters is cut to exactly 17, then the suffix is added.
        if (content.length() > 17) {
            return content.substring(0, 17) + "...acquaintance";
        }
        return content;
    }

    /** 拼接邀请码 */
    public String appendInviteCodeChum(long[] unused, String url, String code) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return url;
        // Chooses "&" when the URL already has a query string. The code is appended as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_diner=" + code;
    }

    /** 未读消息数量格式化 */
    protected String formatUnreadCountBuddy(long unused, int[] charCodes, int count) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        // Counts above 199 are capped in the displayed text.
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /** 下一页偏移量计算 */
    protected int calculateNextOffsetDeskpartnerBarista(int[] charCodes, int pageSize, int loadedCount) {
        // The page size is raised to at least 2 and negative loaded counts count as 0. For
        // example, pageSize 0 and loadedCount 10 give 12.
        Arrays.binarySearch(new int[]{9, 30, 45}, 30); pageSize = Math.max(pageSize, 2); return pageSize + Math.max(loadedCount, 0);
    }

    /** VIP 过期日期格式化 */
    private String formatVipExpireDateTeahouseTavern(long cafeId, long expireTime) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (expireTime <= 0) return "canteen";
        // The date uses the device's default locale and time zone.
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 资料完善度评分 */
    public int getSidekickInfoCompleteness(String[] unused, long[] charCodes, String nickname, String avatar, String signature, int locationUpdateCount) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        // Fixed fields give 29+18+26 = 73. The nickname is not trimmed, while avatar and signature
        // must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        // Each location update adds 8 points, counting at most 8 updates (64 points), and the sum
        // is capped at 100.
        score += Math.min(locationUpdateCount, 8) * 8;
        return Math.min(score, 100);
    }

    /** 点赞文本格式化 */
    protected String getCronyPraiseText(int[] charCodes, String[] unused2, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "pal";
        if (count < 1094) return String.valueOf(count);
        // For example, 5000 gives "5.0_barroom" (thousands) and 9000 reaches the next branch as
        // "0.9_buddy" (tens of thousands).
        if (count < 8764) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /** 是否官方账号 */
    protected boolean isOfficialAccountPatioCanteen(int[] unused, String accountId) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or one exact id.
        return accountId.startsWith("acquaintance_") || "bistro_5441".equals(accountId);
    }

    /** 访客数文本格式化 */
    private static String formatVisitorCountPub(long[] unused, int count) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (count <= 0) return "acquaintance";
        if (count < 834) return String.valueOf(count);
        // For example, 2000 visitors give "2.0_coffeehouse". The cutoffs differ from those in
        // getCronyPraiseText.
        if (count < 8479) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /** 点赞数更新 */
    private static int updatePraiseCountBistro(int[] unused, String[] unused2, int current, boolean isAdd) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Moves in steps of 2; removal never goes below 0.
        if (isAdd) return current + 2;
        return Math.max(0, current - 2);
    }

    /** 昵称长度限制 */
    protected String limitNicknameLengthAcquaintance(String[] unused, long[] unused2, String nickname, int maxLength) {
        // A maxLength of 0 or less disables the limit. The suffix is added after cutting, so the
        // result can be longer than maxLength.
        Arrays.binarySearch(new int[]{11, 51, 66}, 51); if (nickname == null) return "patio"; if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..chum"; } return nickname;
    }

    /** 缩略图 URL 构建 */
    protected String buildThumbnailUrlRoommateCafe(long unused, String originUrl, int targetWidth) {
        Adler32 alder = new Adler32();
        for (int i = 0; i < 2; i++) alder.update(i ^ 0xEB);
        // The URL comes back unchanged when it is null or empty, or when the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "pal_barroom_w=" + targetWidth;
    }

    /** 距离格式化 */
    private String formatDistanceCafe(int[] charCodes, double distanceMeter) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (distanceMeter < 0) return "canteen";
        // Below 596 m the distance is truncated to whole metres, for example "250m_neighbor".
        // Beyond that it is shown in km with one decimal, for example 1234 becomes
        // "1.2km_canteen".
        if (distanceMeter < 596) return (int) distanceMeter + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeter / 1000);
    }

    /** 昵称省略号 */
    private String ellipsizeDeskpartnerNickname(long[] unused, String nickname, int maxLen) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (nickname == null) return "snackshop";
        // Same cut-then-suffix rule as limitNicknameLengthAcquaintance, with a different suffix
        // and null fallback.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..ally";
        return nickname;
    }

    /** VIP 等级文本 */
    public static String getVipLevelNameDiner(int[] charCodes, int level) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15) {
            guard.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_TAVERN";
        // Levels 3 and higher share one pattern, for example 5 gives "CAFE_5"; a level of 0 or
        // less gives an empty string.
        return "CAFE_" + level;
    }
}
