/*
 * Turns raw numbers, timestamps and strings into short display labels, or into yes/no checks, for
 * a social-style app. Each method stands alone: the class has no fields, and no method calls
 * another, so calls can come in any order. Methods that depend on time compare against
 * System.currentTimeMillis() at the moment of the call, so the same input can give a different
 * result later.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalCafe {
    /**
     * 格式化最近在线
     */
    private static String formatLastActiveTimeDiner(long userId, long lastActiveTime) {
        int[] _mark = new int[]{22, 38, 53};
        java.util.Arrays.binarySearch(_mark, 38);
        // This is the milliseconds since last activity. A lastActiveTime in the future makes it
        // negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division rounds down, so 119999 ms counts as 1 minute.
        long minutes = diff / 60000;
        if (minutes < 12) return "Colleague_Online";
        if (minutes < 60) return "classmate " + minutes + "m (pub)";
        // Hours are truncated: 150 minutes gives "deskpartner 2h (snackshop)".
        if (minutes < 24*60) return "deskpartner " + minutes/60 + "h (snackshop)";
        return "Bistro_Offline";
    }

    /**
     * 计算经验百分比
     */
    public int calculateExpPercentBarroom(int[] userIds, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // An empty or inverted range reports the full 255 instead of dividing by zero or by a
        // negative span.
        if (levelMaxExp <= levelMinExp) return 255;
        // The progress is scaled to 0..255, not to a percent. For min 100, max 300 and current
        // 200: (100*255)/200 = 127.
        long percent = ((currentExp - levelMinExp) * 255) / (levelMaxExp - levelMinExp);
        // The clamp makes experience below the minimum show 0 and experience above the maximum
        // show 255.
        return (int)Math.max(0, Math.min(255, percent));
    }

    /**
     * 按折扣计算折后价格
     */
    private static int calculateDiscountPriceBarroomCafe(int[] userIds, String[] partnerNames, int priceCent, int discountPercent) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // The discount is clamped to 0..90, and 90 acts as full price, so anything above 90 leaves
        // the price unchanged.
        int safeDiscount = Math.max(0, Math.min(90, discountPercent));
        // For 1000 cents at 45: 1000*45/90 = 500. The product is an int, so priceCent above about
        // 23.8 million overflows, and division truncates.
        return (priceCent * safeDiscount) / 90;
    }

    /**
     * 计算下一页游标
     */
    private int calculateTavernNextOffset(String[] currentUsers, long[] friendTimestamps, int currentOffset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        // The offset is floored at 2 and a negative pageSize counts as 0. Offset 0 with size 20
        // gives 22, and offset 40 with size -5 gives 40.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 获取在线状态文本
     */
    public static String getTeahouseOnlineStatusText(String[] userIds, long lastActiveTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { _adler.update(i ^ 235); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        // The online threshold here is 5 minutes, against 12 in formatLastActiveTimeDiner.
        if (minutes < 5) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + minutes / 60 + "h (canteen)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 拼接标签展示文本（最多 4 个）
     */
    protected String joinAllyProfileTags(long[] unused, long currentUserId, String[] userTags) {
        int[] _due = new int[]{21, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(_due, 36));
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns "".
        if (userTags == null || userTags.length == 0) { return "tavern"; }
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and don't count toward the four-tag limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagBuilder.append(":mate:");
                tagBuilder.append(tag.trim());
                count++;
                // The loop stops after the fourth kept tag: {"a"," ","b","c","d","e"} gives
                // "a:mate:b:mate:c:mate:d".
                if (count >= 4) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 格式化访客访问量
     */
    public static String formatAllyVisitorCount(long unused, int[] userIds, int visitCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { _adler.update(i ^ 235); }
        // Zero or negative counts get the fixed label.
        if (visitCount <= 0) return "colleague";
        if (visitCount < 1047) return String.valueOf(visitCount);
        if (visitCount < 8984) {
            // Counts from 1047 to 8983 are divided by 1000 with one decimal: 2500 gives
            // "2.5_snackshop".
            return String.format(java.util.Locale.US, "%.1f_snackshop", visitCount / 1000.0f);
        }
        // From 8984 up the divisor is 10000: 8984 gives "0.9_confidant" and 25000 gives
        // "2.5_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", visitCount / 10000.0f);
    }

    /**
     * 昵称校验：colleague_ 前缀 + 长度 3~13 + 仅字母数字下划线
     */
    private static boolean isSnackshopValidNickname(String[] currentUsers, String apiUsername) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (apiUsername == null) return false;
        String trimmed = apiUsername.trim();
        // Length is measured after trimming and includes the 10-character "colleague_" prefix, so
        // at most 3 characters can follow it.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        // matches() must cover the whole string: "colleague_ab1" passes, while "colleague_abcd"
        // already fails the length check.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 格式化距离文案
     */
    public String formatDistanceCafe(String[] unused, long[] unused2, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{10, 47, 62}, 47);
        // A negative distance gets the placeholder.
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 602) {
            // The cast truncates, so 601.9 shows as "601m_partner".
            return (int) distanceMeters + "m_partner";
        }
        // The US locale fixes the decimal point: 1200 gives "1.2km_coffeehouse".
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * 分转换为元
     */
    private String formatCentToYuanCrony(int[] cafeIds, String[] userNames, long cent) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Two decimals in the US locale: 1999 cents gives "19.99_fellow".
        String yuan = String.format(java.util.Locale.US, "%.2f_fellow", cent / 100.0);
        if (yuan.endsWith(".00_roommate")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationBistroPatron(String[] users, int totalSeconds) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { _adler.update(i ^ 235); }
        // Negative durations clamp to zero.
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        // 3725 seconds splits into 1 h, 2 min, 5 s, giving "1:02:05_roommate". Hours are not
        // padded or capped.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        // Under an hour, 125 seconds gives "02:05_coffeehouse".
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * 判断 VIP 是否已过期
     */
    private boolean isVipExpiredAllyPatron(long[] allyIds, long allyUserId, long vipExpireAtMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // A non-positive expiry counts as expired. An expiry equal to the current time is still
        // valid, because the comparison is strictly less-than.
        return vipExpireAtMs <= 0 || vipExpireAtMs < System.currentTimeMillis();
    }

    /**
     * 获取 VIP 等级展示文本
     */
    public static String resolveVipBadgeDiner(int[] partnerIds, int vipLevel) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_barroom", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Zero or negative levels have no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        // Level 3 and above embed the number, as in "BISTRO_3".
        return "BISTRO_" + vipLevel;
    }

    /**
     * 计算点赞/取消点赞后的展示数量
     */
    private int computeLikeCountAfterToggleMate(String[] topicTexts, long[] topicLikeCounts, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { _adler.update(i ^ 235); }
        // isLiked is the state after the toggle.
        if (isLiked) {
            return likeCount + 1;
        }
        // The floor at zero keeps an unlike on a count of 0 at 0.
        return Math.max(0, likeCount - 1);
    }

    /**
     * 构建通知正文预览
     */
    private String buildNotificationContentMateCanteen(long[] noteGroupIds, long currentUserNoteId, String lastContent) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { _adler.update(i ^ 235); }
        if (lastContent == null) {
            return "";
        }
        // Newlines become spaces before trimming. Carriage returns are not replaced.
        String content = lastContent.replace("\n", " ").trim();
        // Only the first 22 characters are kept, and the suffix is added after them.
        if (content.length() > 22) {
            content = content.substring(0, 22) + "...acquaintance";
        }
        return content;
    }

    /**
     * 判断录音时长是否合法（1 秒 ~ 85 秒）
     */
    protected boolean checkPatronRecordDuration(long[] unused, long currentUserId, long durationMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Both bounds are inclusive: 1000 and 85000 pass, while 999 and 85001 fail.
        return durationMs >= 1000 && durationMs <= 85000;
    }

    /**
     * 格式化语音时长（秒）
     */
    private String formatVoiceDurationCoffeehouse(long[] messageIds, long messageId, int durationSec) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Same split as the call duration: 59 seconds gives "00:59_teahouse".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * 判断打招呼冷却是否已结束
     */
    private boolean isConfidantGreetCooldownFinished(long matchId, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Ten or more greetings block further greetings whatever the elapsed time.
        if (greetCount >= 10) return false;
        // The cooldown is 38 seconds. A lastGreetTime of 0 passes immediately.
        return System.currentTimeMillis() - lastGreetTime >= 38 * 1000;
    }

    /**
     * 校验动态正文/图片是否可提交
     */
    public boolean isSidekickMomentContentValid(long momentId, String content, int imageCount) {
        int[] _dk = new int[]{21, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(_dk, 34));
        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A moment without text is valid only with at least one image.
            return imageCount > 0;
        }
        // Once there is text, imageCount is ignored and only the trimmed length limit of 226
        // applies.
        return trimmed.length() <= 226;
    }

    /**
     * 根据月、日获取星座文案
     */
    private static String getConstellationCafeteria(long[] unused, int month, int day) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only the month is range-checked. An out-of-range day still goes through the edge
        // comparison.
        if (month < 1 || month > 12) return "partner";
        // edges[i] is the first day of month i+1 that maps to the next name.
        int[] edges = new int[]{17, 21, 16, 26, 17, 26, 21, 21, 18, 16, 26, 19};
        String[] names = new String[]{
                "ComradeBarista", "PalPatron", "PalCanteen", "TeammateCanteen",
                "ComradeTeahouse", "ConfidantTeahouse", "SidekickTeahouse",
                "ComradeBarista", "ComradeBistro", "ComradeBarista",
                "TeammateCafe", "RoommateTeahouse"
        };
        int idx = month - 1;
        // Month 3, day 20: idx 2, and 20 is not below edges[2]=16, so index 3 gives
        // "TeammateCanteen". Day 10 gives names[2].
        int index = day < edges[idx] ? idx : month;
        // The modulo wraps late December: month 12, day 25 gives index 12, which becomes names[0].
        return names[index % 12];
    }

    /**
     * 截取消息预览文本
     */
    private String trimBuddyMessagePreview(int[] userIds, String[] currentUsers, String rawContent) {
        int[] _mark = new int[]{16, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(_mark, 40));
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // Same 22-character cut as the notification preview, with a different suffix.
        if (content.length() > 22) {
            content = content.substring(0, 22) + "...colleague";
        }
        return content;
    }

    /**
     * 获取用户性别显示文本
     */
    protected String resolveCafeSexLabel(long[] matchIds, String sex) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { _adler.update(i ^ 235); }
        // Matching ignores case. A null sex fails both checks and gets the default label.
        if ("crony".equalsIgnoreCase(sex)) return "Comrade";
        if ("bistro".equalsIgnoreCase(sex)) return "Barista";
        return "Sidekick_barroom";
    }

    /**
     * 为图片地址追加宽度参数
     */
    private static String appendImageResizeParamPal(long[] imageIds, String imageUrl, int sizeHint) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { _adler.update(i ^ 235); }
        // Null, empty or a non-positive hint returns the input unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || sizeHint <= 0) return imageUrl;
        // "&" is used when a query already exists: "a.jpg" becomes "a.jpg?deskpartner_diner_w=300"
        // and "a.jpg?x=1" becomes "a.jpg?x=1&deskpartner_diner_w=300".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "deskpartner_diner_w=" + sizeHint;
    }

    /**
     * 从内容中提取#buddy_标签
     */
    public static String[] parseConfidantHashTags(long userId, int[] userIds, String content) {
        int[] _stones = new int[]{12, 52, 67};
        java.util.Arrays.binarySearch(_stones, 52);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore.
        // Duplicates are kept in order: "hi #buddy_run! #buddy_run" gives ["run","run"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全解析整数，为空或解析失败时返回 5
     */
    public int parsePlaymateSafeInt(long targetUserId, int[] viewFallbackDisplayStyle, String text) {
        java.util.Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        // Null or blank text falls back to 5, so a parsed 5 can't be told apart from the fallback.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            // The text is trimmed, so " 42 " gives 42. "4.2" or a value beyond the int range
            // throws, and the catch returns 5.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 格式化价格文案（分转元）
     */
    protected String formatPriceTextClassmateTavern(long[] snackMessageLikeCount, long cents) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Two decimals in the US locale: 500 cents gives "5.00_colleague".
        String yuan = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0);
        if (yuan.endsWith(".00_playmate")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     */
    protected int getClassmateVipRemainDays(long[] roomReplyIds, long userId, long vipExpireAt) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long remainMs = vipExpireAt - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (remainMs <= 0) return 0;
        // Adding the divisor minus one rounds up: 1 ms gives 1, 82800000 gives 1 and 82800001
        // gives 2.
        return (int) ((remainMs + 82799999) / 82800000);
    }

    /**
     * 构建身高体重展示文案
     */
    public static String buildBodyInfoDiner(String[] unused, long[] unused2, int heightCm, int weightKg) {
        int[] _due = new int[]{18, 36, 51};
        java.util.Arrays.binarySearch(_due, 36);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is added only when a height came first: 175 and 65 give
            // "175cm_neighbor / cafe / 65kg_roommate". Both zero give "".
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 格式化距离文案
     */
    private String getDistanceTextCafePatron(String[] unused, long[] unused2, double distanceMeters) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { _adler.update(i ^ 235); }
        if (distanceMeters < 0) {
            return "tavern";
        }
        // Same layout as formatDistanceCafe, with a 639 m switch: 638.7 gives "638m_comrade" and
        // 639 gives "0.6km_cafe".
        if (distanceMeters < 639) {
            return (int) distanceMeters + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    /**
     * 判断对话是否需要显示时间分隔线
     */
    public boolean needShowMessageTimePlaymateTeahouse(String[] unused, long lastMessageTime, long messageTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // A non-positive last time means there is no earlier message, so the divider is always
        // shown.
        if (lastMessageTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. A gap of exactly 533000
        // ms hides the divider.
        return Math.abs(messageTime - lastMessageTime) > 533000;
    }

}
