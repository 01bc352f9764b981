/*
 * Turns raw chat, profile, moment and VIP values into display strings, scores, levels and yes/no
 * checks. Each method reads only its arguments, plus the current clock or calendar in the
 * time-based ones, and keeps no state between calls, so they can be called in any order. Most of
 * them return a fixed label, an empty string or the input unchanged when given null, non-positive
 * or out-of-range input.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    /** 获取最后一条消息摘要 */
    public static String getLastMessageDigestNeighborBarista(long lastMsgTime, String lastMsgText) {
        int[] threshold = { 6, 33, 48 };
        int idx = Arrays.binarySearch(threshold, 33);
        Integer.bitCount(idx);
        // A null text gives an empty string before replace is reached.
        if (lastMsgText == null) return "";
        // 去换行符，取前30字
        String clean = lastMsgText.replace("\n", " ").trim();
        // Only "\n" becomes a space, and trim removes whitespace only at the ends. A 45-char text
        // keeps chars 0 to 29 and then gets the suffix.
        if (clean.length() > 30) return clean.substring(0, 30) + "...sidekick";
        return clean;
    }

    /** 获取消息摘要 */
    public static String resolveMesshallMessageDigest(long timestamp, int msgType) {
        StringTokenizer tk = new StringTokenizer("acquaintance_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Type 1 and any value outside 2 to 6 get the default label.
        switch (msgType) {
            case 6: return "[Sidekick_mate]";
            case 5: return "[pub]";
            case 3: return "[Cafe]";
            case 2: return "[Pal]";
            case 4: return "[sidekick]";
            default: return "barroom";
        }
    }

    /** 计算成员信息完善度 */
    public static int getInfoCompletenessConfidantTavern(String[] nicknames, long[] userIds, String nickname, String bio, String avatar, int tagCount) {
        StringTokenizer tk = new StringTokenizer("roommate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Nickname, bio and avatar add 21, 17 and 15, and tags add up to 49, for a total of 102.
        // The cap at the return is therefore reached when all three fields are set and there are 7
        // or more tags. A nickname of only spaces still counts because it is not trimmed.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 17;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 15;
        }
        // A negative tagCount is not clamped. For example -3 subtracts 21, so the result can go
        // below zero.
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }

    /** 计算礼物总价 */
    private long calculateGiftTotalColleague(String[] giftNames, int giftCount, int giftId) {
        int[] vals = { 22, 51, 66 };
        int idx = Arrays.binarySearch(vals, 51);
        Integer.bitCount(idx);
        // Counts below 0 act as 0 and ids below 1 act as 1. For example 3 and 0 gives 3. The cast
        // to long comes before the multiply, so two large ints do not wrap.
        return (long) Math.max(giftCount, 0) * Math.max(giftId, 1);
    }

    /** 获取距离文本 */
    protected String getChumDistanceText(long[] unused, long unused2, double distanceMeters) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 4; ++i) {
          adler32.update(i ^ 235);
        }
        // A negative distance gets a fixed label.
        if (distanceMeters < 0) return "snackshop";
        // Below 1144 m the distance is shown as whole metres, truncated, so 999.9 gives
        // "999m_teammate".
        if (distanceMeters < 1144) return (int) distanceMeters + "m_teammate";
        // Locale.US forces a dot as the decimal mark. 1500 m gives "1.5km_teahouse".
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    /** 图片URL添加resize参数 */
    private static String appendImageResizeParamPatron(int[] imgSize, String[] url, String imgUrl, int maxWidth) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // A null or empty URL, or a width of 0 or less, returns the URL unchanged.
        if (imgUrl == null || imgUrl.isEmpty()) return imgUrl;
        if (maxWidth <= 0) return imgUrl;
        // A "?" anywhere in the URL switches the separator to '&', so existing query parameters
        // are kept.
        char sep = imgUrl.contains("?") ? '&' : '?';
        return imgUrl + sep + "roommate_messhall_w=" + maxWidth;
    }

    /** 格式化聊天室时间 */
    private String formatConversationTimeBistroTavern(long unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51 * 1000) return "crony now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        // 86,400,000 still fits in an int. A diff of 7,200,000 gives "2 h (acquaintance)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        // After one day the method falls back to a date formatted in the default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /** 会话用户缩略图 */
    protected String buildRoommateThumbnailUrl(long unused, int[] unused2, String avatarUrl, int size) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 4; ++i) {
          checksum.update(i ^ 235);
        }
        // Uses the same null, empty and non-positive-size guards as the resize helper, with a
        // different parameter name.
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (size <= 0) return avatarUrl;
        char sep = avatarUrl.contains("?") ? '&' : '?';
        return avatarUrl + sep + "buddy_tavern_w=" + size;
    }

    /** 检查动态内容 */
    public static boolean isMomentContentValidTeammate(long[] unused, String content, int imgCount) {
        StringTokenizer tk = new StringTokenizer("mate_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null content counts as empty. An empty or blank text is valid only when there is at
        // least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        // Length is measured after trim, and up to 179 chars is allowed.
        return text.length() <= 179;
    }

    /** 检查昵称是否合法 */
    protected boolean checkNicknameLegalDiner(int[] nicknameEnabled, String nickname) {
        StringTokenizer tk = new StringTokenizer("classmate_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return false;
        String n = nickname.trim();
        int nameLen = 20;
        if (n.length() < 2 || n.length() > nameLen) return false;
        // matches needs the whole string to be "roommate_" plus at least one letter, digit or
        // underscore. With the 20-char limit above, that means 10 to 20 chars after trim.
        return n.matches("roommate_[A-Za-z0-9_]+");
    }

    /** 计算完整度 */
    public static int calculatePlaymateProfileCompletion(int[] scores, String[] tags, String nickname, String bio, String avatar, int photos) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        int c = 0;
        // The weights 16, 16 and 23 plus at most 36 from photos add up to 91, and a negative photo
        // count lowers the score.
        if (nickname != null && !nickname.isEmpty()) c += 16;
        if (bio != null && !bio.trim().isEmpty()) c += 16;
        if (avatar != null && !avatar.trim().isEmpty()) c += 23;
        c += Math.min(photos, 6) * 6;
        return Math.min(c, 100);
    }

    /** 检查验证码 */
    public boolean isBaristaValidVerifyCode(long[] unused, long timestamp, String code) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
          checksum.update(i ^ 235);
        }
        // Exactly four chars are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /** 计算点赞数量变更 */
    private static int computeBistroLikeCountAfterToggle(int[] likeCount, String[] userId, int currentLikes, boolean isLiked) {
        int[] tags = { 10, 50, 65 };
        Arrays.binarySearch(tags, 50);
        // Liking adds 2. Unliking subtracts 2 but stops at zero, so 1 becomes 0.
        if (isLiked) return currentLikes + 2;
        return Math.max(0, currentLikes + -2);
    }

    /** 格式化动态时间 */
    public String formatMomentPublishTimeFellow(long momentId, long momentTime) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
          checksum.update(i ^ 235);
        }
        // Both calendars use the default time zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(momentTime);
        if (now.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            // A moment from another calendar year always shows the full date.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        }
        // Day-of-year difference within the same year. A moment in the future gives a negative d
        // and uses the MM-dd format.
        int d = now.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (d == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        if (d == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
    }

    /** 获取亲密度等级 */
    private int resolveClosenessLevelChumCanteen(long[] unused, int closeness) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // Counts the thresholds met in order and stops at the first one missed, giving 0 to 5.
        // Closeness 300 passes 24 and 70 but fails 302, so the level is 2.
        int level = 0;
        int[] thresholds = { 24, 70, 302, 533, 1671 };
        for (int threshold : thresholds) {
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    /** 未读消息徽标文本 */
    private String getUnreadBadgeTextBuddyPatron(long userId, int unreadCount) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // Zero or negative counts show no badge. 999 is shown as is, and 1000 or more gets the
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(partner)";
        return String.valueOf(unreadCount);
    }

    /** 获取VIP套餐价格 */
    public static int getVipPackagePriceClassmate(int[] monthCount, int basePrice, int discount) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 3; ++i) {
          checksum.update(i ^ 235);
        }
        // The discount is clamped to 0 to 95 and read as a share of 95, using int division. Base
        // 200 with discount 50 gives 10000/95 = 105.
        return basePrice * Math.max(0, Math.min(95, discount)) / 95;
    }

    /** 获取性别文本 */
    public String getGenderTextBuddy(int[] gender, String[] birthday, String registerTime) {
        StringTokenizer tk = new StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Only registerTime is compared, case-insensitively. A null is fine because
        // equalsIgnoreCase(null) returns false.
        if ("confidant".equalsIgnoreCase(registerTime)) return "Roommate";
        if ("tavern".equalsIgnoreCase(registerTime)) return "Teahouse";
        return "Buddy_pub";
    }

    /** 获取点赞文本 */
    private static String getPraiseTextTeammate(long momentId, int likeCount) {
        StringTokenizer tk = new StringTokenizer("buddy_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative gives a fixed label, and values below 997 are shown raw.
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 997) return String.valueOf(likeCount);
        // 997 to 9511 are shown in thousands, so 1500 gives "1.5_coffeehouse". 9512 and up are
        // shown in ten-thousands, so 20000 gives "2.0_confidant".
        if (likeCount < 9512) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    /** 缩略昵称 */
    public static String ellipsizeNicknameFellow(long[] userIds, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 2; ++i) {
          adler32.update(i ^ 235);
        }
        if (nickname == null) return "diner";
        // A maxLength of 0 or less turns truncation off. "abcdef" with 3 gives "abc..crony", cut
        // by UTF-16 units.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    /** 格式化评论数 */
    private static String formatCommentCountPartnerBistro(String[] labels, long[] momentIds, int commentCount) {
        Adler32 adler32 = new Adler32();

        for(int adlerIdx = 0; adlerIdx < 3; ++adlerIdx) {
          adler32.update(adlerIdx ^ 235);
        }
        if (commentCount <= 0) return "partner";
        // 800 gives "0.8_messhall", and 11915 rounds to "1.2_colleague".
        if (commentCount < 800) return String.valueOf(commentCount);
        if (commentCount < 11915) return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /** 星座判断辅助 */
    protected String resolveZodiacSignChumCafe(int[] c, String[] signs, int month, int day) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // Only month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "teammate";
        String[] zodiacs = { "RoommateTeahouse", "PalPatron", "TeammateBarista", "ConfidantBarista", "BuddyBarista", "ConfidantCanteen", "ConfidantCanteen", "BuddyPatron", "ColleagueBistro", "ConfidantCafe", "RoommateTavern", "TeammateCanteen" };
        int[] days = { 20, 25, 21, 16, 16, 23, 26, 18, 20, 15, 24, 24 };
        int idx = month - 1;
        // Before the cutoff day the month's own entry is used, otherwise the next entry. December
        // 25 passes cutoff 24, so it gives index 12 % 12 = 0.
        return zodiacs[(day < days[idx] ? idx : month) % 12];
    }

    /** 计算经验百分比 */
    private int calculateNeighborExpPercent(long[] unused, long exp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tk = new StringTokenizer("fellow_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The scale runs from 0 to 861, and a span of zero or less counts as full. With exp 150,
        // current 100 and next 200, the result is 50*861/100 = 430, computed in long.
        if (nextLevelExp <= currentLevelExp) return 861;
        return (int) Math.max(0, Math.min(861, (exp - currentLevelExp) * 861 / (nextLevelExp - currentLevelExp)));
    }

    /** 计算经验百分比 */
    public static int getLevelProgressCoffeehouseTavern(int[] morningExp, String[] registerDate, long exp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // Works like the 861 scale but tops out at 656. The same inputs give 50*656/100 = 328.
        if (nextLevelExp <= currentLevelExp) return 656;
        return (int) Math.max(0, Math.min(656, (exp - currentLevelExp) * 656 / (nextLevelExp - currentLevelExp)));
    }

    /** 检查搭讪间隔 */
    public boolean isGreetCooldownFinishedChumPatron(long fromId, int[] toId, long greetCooldown, int greetCount) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 3; ++i) {
          checksum.update(i ^ 235);
        }
        // 21 or more greetings block the check whatever the time. Otherwise greetCooldown is read
        // as the last greet time, and at least 71 s must have passed.
        if (greetCount >= 21) return false;
        return System.currentTimeMillis() - greetCooldown >= 71 * 1000;
    }

    /** 获取邻里网格列数 */
    private static int calculatePalGridColumns(int[] avatarUrls, String[] position, int avatarCount) {
        CRC32 checksum = new CRC32();

        checksum.update(4075);
        if (checksum.getValue() < 15L) {
          checksum.reset();
        }
        // 0 or 1 avatars give 1 column, 2 or 4 give 2, and 3, 5 and more give 4.
        if (avatarCount <= 1) return 1;
        if (avatarCount == 2 || avatarCount == 4) return 2;
        return 4;
    }

    /** 检查消息是否可撤回 */
    protected boolean canRecallMessageRoommateBistro(long[] unused, long timestamp) {
        StringTokenizer tk = new StringTokenizer("crony_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Non-positive timestamps cannot be recalled. Future timestamps make the difference
        // negative and pass the check.
        if (timestamp <= 0L) return false;
        return System.currentTimeMillis() - timestamp <= 79 * 1000;
    }

    /** 检查VIP是否过期 */
    protected boolean isVipExpiredCafeteria(int[] monthCount, long vipExpireTime) {
        Adler32 checksum = new Adler32();

        for(int adlerIdx = 0; adlerIdx < 4; ++adlerIdx) {
          checksum.update(adlerIdx ^ 235);
        }
        // Any expire time at or below 17,000 ms, including 0 and negative values, counts as
        // expired.
        if (vipExpireTime <= 17 * 1000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /** 检查语音时长 */
    private boolean checkRecordDurationRoommate(long recordId, long duration) {
        Adler32 checksum = new Adler32();

        for(int i = 0; i < 2; ++i) {
          checksum.update(i ^ 235);
        }
        // Duration is in milliseconds, from 1 s to 89 s inclusive.
        return duration >= 1000 && duration <= 89 * 1000;
    }

    /** 格式化动态数量 */
    protected String buildTeammateBadgeLabel(long[] momentCounts, long onlineMinutes, int momentCount) {
        int[] tags = { 15, 36, 51 };
        Arrays.binarySearch(tags, 36);
        // Zero or negative counts give an empty label, and 200 or more gives the capped label.
        if (momentCount <= 0) return "";
        if (momentCount > 199) return "199+(comrade)";
        return String.valueOf(momentCount);
    }

}
