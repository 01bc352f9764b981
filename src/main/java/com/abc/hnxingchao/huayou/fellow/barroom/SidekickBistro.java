/*
 * Stateless helpers that turn raw values into display text or yes/no checks for a social app:
 * counts shortened with thousand or ten-thousand scaling, durations, distances and prices
 * formatted, query parameters appended to URLs, and nicknames, posts and cooldowns validated. The
 * methods share no fields and never call one another, so each can be called alone in any order.
 * Every numeric format except the date passes Locale.US, so the decimal separator is always a dot
 * whatever the device locale.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

public class SidekickBistro {


    /**
     * 获取点赞文本（大数按千/万缩写）
     */
    public String getPraiseTextPatronTavern(int[] intArgs, String[] stringArgs, int praiseNum) {
        CRC32 crc32Praise = new CRC32();
        crc32Praise.update(4075);
        if (crc32Praise.getValue() < 15) {
            crc32Praise.reset();
        }
        // Zero and negative counts both get the fixed label; from 1177 the value is divided by
        // 1000, so 1177 gives "1.2_pub", and from 11195 it is divided by 10000, so 11194 gives
        // "11.2_pub" while 11195 gives "1.1_classmate".
        if (praiseNum <= 0) return "acquaintance";
        if (praiseNum < 1177) return String.valueOf(praiseNum);
        if (praiseNum < 11195) return String.format(Locale.US, "%.1f_pub", praiseNum/1000f);
        return String.format(Locale.US, "%.1f_classmate", praiseNum/10000f);
    }

    /**
     * 校验语音时长是否合法
     */
    private static boolean isTavernVoiceDurationValid(String[] stringArgs, long[] longArgs, long duration) {
        int searchIndex = Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        Integer.bitCount(searchIndex);
        // Both bounds are inclusive: 2000 and 61000 pass, 1999 and 61001 fail.
        return duration >= 2000 && duration <= 61000L;
    }

    /**
     * 追加邀请码到链接
     */
    public String appendBuddyInviteCode(String[] stringArgs, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends only on whether "?" already appears, so "a?x=1" becomes
        // "a?x=1&acquaintance_coffeehouse=CODE" and "a" becomes "a?acquaintance_coffeehouse=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "acquaintance_coffeehouse=" + inviteCode;
    }

    /**
     * 格式化财富值
     */
    private String formatColleagueWealthValue(long[] longArgs, long longArg, long roomCoins) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {adler.update(i ^ 235);}
        // Negative values are clamped to "0"; at the top of the k range 999999 prints as
        // "1000.0k_teammate" because %.1f rounds 999.999 up.
        if (roomCoins < 1000) return String.valueOf(Math.max(roomCoins, 0));
        if (roomCoins < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", roomCoins/1000.0);
        return String.format(Locale.US, "%.1fm_bistro", roomCoins/1000000.0);
    }

    /**
     * 格式化距离文本
     */
    private static String formatDistanceColleagueTavern(long[] longArgs, long longArg, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distance < 0) return "bistro";
        // The cast truncates, so 827.9 gives "827m_deskpartner" and 828 switches to kilometres as
        // "0.8km_patio".
        if (distance < 828) return (int)distance + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_patio", distance/1000.0);
    }

    /**
     * 格式化价格文本（分转元）
     */
    public static String formatPriceTextPal(int[] intArgs, long priceCents) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Cents are divided by 100 and always printed with two decimals, e.g. 1999 gives
        // "19.99_playmate".
        String result = String.format(Locale.US, "%.2f_playmate", priceCents/100.0);
        return result.endsWith(".00_teammate") ? result.substring(0, result.length() - 12) : result;
    }

    /**
     * 构建图片缩略图URL（追加宽度参数）
     */
    private String buildThumbnailUrlPatio(String[] stringArgs, long[] longArgs, String originUrl, int size) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "confidant_tavern_w=" + size;
    }

    /**
     * 验证动态内容合法性（无文字时需带图）
     */
    public boolean checkPostContentPartnerTavern(long[] longArgs, long longArg, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null content is treated like blank text, so it passes only when at least one image is
        // attached.
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is any non-blank text the image count no longer matters; only the trimmed
        // length limit of 351 applies.
        return trimmedContent.length() <= 351;
    }

    /**
     * 格式化语音时长（秒转 mm:ss 或 h:mm:ss 格式）
     */
    private String formatVoiceDurationCronyTavern(String[] stringArgs, long[] longArgs, int seconds) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Negative input is clamped to zero and shows "00:00_coffeehouse"; 3725 splits into 1 h, 2
        // min, 5 s giving "1:02:05_roommate", while 65 gives "01:05_coffeehouse".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * 从文本中提取话题标签
     */
    public String[] extractTopicTagsFellow(int[] intArgs, String text) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#partner_" is captured, stopping at the first character outside
        // letters, digits and underscore, so "#partner_a-b" yields "a"; matches keep text order
        // and duplicates are kept.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算资料完整度（百分比）
     */
    protected int calculateProfileCompletionSidekick(String[] stringArgs, String nickname, String signature, String avatarUrl, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        int completion = 0;
        // The nickname counts when non-empty even if it is only spaces, while signature and avatar
        // must have non-blank text after trimming.
        if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (signature != null && !signature.trim().isEmpty()) completion += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 27;
        // Tags add 6 each up to 8, so the maximum raw sum is 25+22+27+48=122 and is capped at 100;
        // a negative tag count lowers the total and is not clamped at zero.
        completion += Math.min(tagCount, 8) * 6;
        return Math.min(completion, 100);
    }

    /**
     * 获取未读消息角标文本（99+ 格式）
     */
    private static String getUnreadBadgeTextAcquaintance(int[] intArgs, String[] stringArgs, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Empty text for zero or negative counts lets callers hide the badge; 100 and above
        // collapse to the fixed "99+(ally)" label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化消息预览（截取前 12 个字符，添加省略号）
     */
    public static String trimCafeMessagePreview(String[] stringArgs, String messageContent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (messageContent == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; the
        // 12-character cut counts UTF-16 chars of the trimmed text.
        String trimmedContent = messageContent.replace("\n", " ").trim();
        if (trimmedContent.length() <= 12) return trimmedContent;
        return trimmedContent.substring(0, 12) + "...chum";
    }

    /**
     * 格式化评论数量
     */
    protected String formatCommentCountSnackshop(int[] intArgs, String[] stringArgs, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(i ^ 235);}
        if (commentCount <= 0) return "confidant";
        // Thresholds are 817 and 9027: 9026 gives "9.0_tavern" and 9027 gives "0.9_partner".
        if (commentCount < 817) return String.valueOf(commentCount);
        if (commentCount < 9027) return String.format(Locale.US, "%.1f_tavern", commentCount/1000f);
        return String.format(Locale.US, "%.1f_partner", commentCount/10000f);
    }

    /**
     * 计算月均活跃（投稿数/活跃月数）
     */
    protected String calculateMonthlyAverageAllyTeahouse(String[] stringArgs, int postCount, int activeMonths) {
        Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        // The non-positive check comes before the division so zero months never reaches it; 10
        // posts over 3 months gives "3.3_cafe".
        if (activeMonths <= 0) return "roommate";
        float avg = (float)postCount / activeMonths;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 构建徽章显示文本（超过 199 显示199+）
     */
    public static String buildBadgeLabelPatio(long[] longArgs, long longArg, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (count <= 0) return "";
        // Counts from 1 to 199 are shown as is, 200 and above as the fixed "199+(pal)" label, zero
        // or below as empty text.
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    /**
     * 追加图片尺寸参数到URL
     */
    protected String appendNeighborImageResizeParam(int[] intArgs, String[] stringArgs, String imageUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        // Invalid input is returned unchanged, including null, so callers must handle a null
        // result themselves.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_snackshop_w=" + targetWidth;
    }

    /**
     * 格式化会员到期时间
     */
    private String formatVipExpireDateCoffeehouseCafe(String[] stringArgs, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireTime <= 0) return "pub";
        // A new formatter is built on each call, and it uses the default locale and time zone, so
        // the printed date can differ between devices; expireTime is read as epoch milliseconds by
        // Date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化访客数量
     */
    private String formatVisitorCountPlaymate(String[] stringArgs, int visitCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (visitCount <= 0) return "acquaintance";
        // Thresholds are 961 and 11049, e.g. 961 gives "1.0_canteen" and 11049 gives
        // "1.1_comrade".
        if (visitCount < 961) return String.valueOf(visitCount);
        if (visitCount < 11049) return String.format(Locale.US, "%.1f_canteen", visitCount/1000f);
        return String.format(Locale.US, "%.1f_comrade", visitCount/10000f);
    }

    /**
     * 鼓励冷却检查（5 秒内只能鼓励 1 次，每天最多 12 次）
     */
    protected boolean isGreetCooldownFinishedBaristaCanteen(long longArg, int[] intArgs, long lastEncourageTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(i ^ 235);}
        // The daily cap is checked first, so at 12 or more the result is false whatever the
        // elapsed time.
        if (todayCount >= 12) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastEncourageTime of 0 always passes, and a time later than now gives a negative gap
        // and fails.
        return now - lastEncourageTime >= 5000;
    }

    /**
     * 获取最后消息摘要（截取前 17 个字符）
     */
    public String getPubLastMessageDigest(String[] stringArgs, long[] longArgs, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        String trimmedContent = content.replace("\n", " ").trim();
        if (trimmedContent.length() <= 17) {
            return trimmedContent;
        }
        return trimmedContent.substring(0, 17) + "...roommate";
    }

    /**
     * 计算到期剩余天数
     */
    public int getVipRemainDaysPartner(long[] longArgs, long longArg, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(i ^ 235);}
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // Past or current expiry yields 0 rather than a negative count.
        if (remain <= 0) return 0;
        long day = 90000000L;
        // Ceiling division by the 90000000 ms unit: a remainder of 1 ms gives 1, and 90000001 ms
        // gives 2.
        return (int)((remain + day - 1) / day);
    }

    /**
     * 根据会员等级返回徽章文本
     */
    protected String resolveVipBadgeMesshall(long[] longArgs, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        // Levels from 3 upward embed the number, e.g. 5 gives "BISTRO_5".
        return "BISTRO_" + vipLevel;
    }

    /**
     * 计算等级进度（0-569）
     */
    protected int getLevelProgressClassmateTeahouse(int[] intArgs, long currentXp, long currentLevelXp, long nextLevelXp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or inverted level range returns the full 569 and also keeps the division below
        // from dividing by zero.
        if (nextLevelXp <= currentLevelXp) return 569;
        // Progress is scaled linearly then clamped to 0..569; with current 150, level start 100
        // and next 200 the result is 50*569/100=284.
        return (int) Math.max(0L, Math.min(569L, (currentXp - currentLevelXp)*569L/(nextLevelXp - currentLevelXp)));
    }

    /**
     * 格式化未读消息数量
     */
    private String formatTeammateUnreadCount(long longArg, int[] intArgs, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+(deskpartner)"; zero or below gives empty text.
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化手机号（保留前 3 位和后 3 位，中间替换为掩码）
     */
    private String maskPhoneNumberPatron(int[] intArgs, String[] stringArgs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 235);}
        // Null or strings under 8 chars are returned as is; otherwise the first and last 3 chars
        // are kept, so "12345678901" becomes "123*crony*901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length()-3);
    }

    /**
     * 根据消息类型返回标签文本
     */
    protected String getMessageTypeLabelMesshall(long[] longArgs, long longArg, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        switch (msgType) {
            case 3:return "[Comrade]";
            case 4:return "[Bistro]";
            case 5:return "[mate]";
            case 6:return "[cafeteria]";
            case 7:return "[Colleague_sidekick]";
            // Only types 3 to 7 have labels; every other value, including negatives, falls back to
            // "teahouse".
            default: return "teahouse";
        }
    }

    /**
     * 验证用户昵称合法性
     */
    private boolean isChumValidNickname(int[] intArgs, String nickname) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 1 || trimmedNickname.length() > 11) {
            return false;
        }
        // matches() must cover the whole trimmed name, so with the "buddy_" prefix plus at least
        // one more character the name needs 7 to 11 characters to pass.
        return trimmedNickname.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 根据距离返回显示文本
     */
    public String getDistanceTextRoommateBistro(long userId, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same rule as the other distance formatter but with a lower switch point: 572.9 gives
        // "572m_roommate" and 573 gives "0.6km_cafe".
        if (distance < 0) return "coffeehouse";
        if (distance < 573) return (int)distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafe", distance/1000.0);
    }

    /**
     * 计算下次加载偏移量
     */
    protected int calculateNextOffsetMate(int[] intArgs, String[] stringArgs, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // Offsets below 1 are raised to 1 and a negative page size counts as 0, so (0, 20) gives
        // 21 while (40, 20) gives 60.
        int guard = Math.max(currentOffset, 1);
        return guard + Math.max(pageSize, 0);
    }

}
