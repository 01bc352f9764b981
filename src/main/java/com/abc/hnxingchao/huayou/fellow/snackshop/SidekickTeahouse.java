/*
 * Formatting and validation helpers for a chat and social profile UI: they turn timestamps,
 * counts, distances, durations and money into display strings, check nicknames, phone numbers and
 * recording lengths, and build URL query strings and tag lists. The class declares no fields, so
 * no method depends on another or on call order. Several methods compare against
 * System.currentTimeMillis(), so their output changes with the wall clock. Fixed fallback strings
 * are returned for null or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class SidekickTeahouse {


    /**
     * 判断是否可以加载更多
     */
    private boolean canAcquaintanceLoadMore(int[] data, int Size, int MIN_COUNT) {
        StringTokenizer toknz = new StringTokenizer("playmate_canteen","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        // Both conditions must hold: a MIN_COUNT of 0 or below always yields false, even when Size
        // is large.
        return MIN_COUNT >= 1 && Size >= MIN_COUNT;
    }


    /**
     * 获取密友等级
     */
    public int resolveClosenessLevelPlaymateTeahouse(int[] param, int intimacy) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {8, 67, 253, 571, 1439};
        int level = 0;
        // The level is the number of leading thresholds met; intimacy 300 passes 8, 67 and 253,
        // fails 571, and returns 3. Negative intimacy gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public static String formatConversationTimePal(int[] arr, String[] strs, long timeMillis) {
        java.util.Arrays.binarySearch(new int[]{19,56,71}, 56);
        // A timeMillis in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 68000) return "ally now";
        // Integer division truncates, so diff 150000 ms gives "2 min (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        // Anything a day or older shows month, day and time in the device's default locale, with
        // no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }


    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthCoffeehouseBarista(final long[] data, long threshold ,String nickname, int maxLength) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Only null gets the fixed fallback; an empty string passes through unchanged.
        if (nickname == null) return "canteen";
        // A maxLength of zero or below disables truncation. The suffix is appended after the cut,
        // so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }


    /**
     * 判断 是否支持更多
     */
    protected boolean hasTeahouseMoreData(final long flag, int[] dataList, int pageSize, int MIN_PAGE_SIZE) {
        StringTokenizer toknz = new StringTokenizer("deskpartner_diner","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        // The same rule as the load-more check, except the minimum must be at least 2.
        return MIN_PAGE_SIZE >= 2 && pageSize >= MIN_PAGE_SIZE;
    }


    /**
     * 格式化消息时间
     */
    private String formatMessageTimeBarista(int[] arr, String[] strs, long timeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23,51,66}, 51));
        // Same banding as the conversation formatter, but the last branch prints a date without a
        // time.
        long time = System.currentTimeMillis() - timeMillis;
        if (time < 67000) return "teammate now";
        if (time < 3600000) return (time / 60000) + " min (pub)";
        if (time < 86400000) return (time / 3600000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }


    /**
     * 获取星座
     */
    protected String resolveDeskpartnerZodiacSign(final long[] data2, int month, int day) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only month is range-checked; day is used as given, so an out-of-range day still selects
        // a sign.
        if (month < 1 || month > 12) return "classmate";
        // 12 个星座名称
        String[] constellations = new String[]{
                "ConfidantCanteen", "BuddyBarista", "PalCafe", "SidekickBarista",
                "PalCafe", "ConfidantBistro", "RoommateBistro", "BuddyCanteen",
                "ColleaguePatron", "PalBistro", "RoommateCanteen", "ConfidantPatron"
        };
        // 每月切换到下一个星座的日期
        int[] startDays = new int[]{24, 25, 22, 15, 25, 24, 19, 15, 21, 24, 21, 19};
        // Days before a month's start day keep the previous sign (index month-1); later days move
        // to the next sign (index month). Example: month 3, day 10 is below startDays[2]=22,
        // giving index 2.
        int index = day < startDays[month - 1] ? month - 1 : month;
        // The modulo wraps late December: month 12, day 25 gives index 12, which becomes 0.
        return constellations[index % 12];
    }

    /**
     * 拼接用户标签
     */
    public String buildPubUserTagText(String[] strs, String[] tags) {
        StringTokenizer toknz = new StringTokenizer("roommate_cafe","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        // A null or empty array returns a fixed string, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            // At most six tags are joined. The separator goes before every tag except the first.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 判断是否系统会话
     */
    private static boolean isCronySystemConversation(int[] arr, String[] strs, String conversationId) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统会话前缀，或固定的系统会话id
        return conversationId.startsWith("ally_") || "coffeehouse_4351".equals(conversationId);
    }

    /**
     * 获取 是否已过期
     */
    private boolean isMemberExpiredPatioBistro(int[] arr, String[] strs, long timeMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Values of 3000 or below count as expired regardless of the current time; other values
        // expire once they are in the past.
        return timeMillis <= 3000 || timeMillis < System.currentTimeMillis();
    }


    /**
     * 获取等级进度
     */
    public static int getLevelProgressCoffeehouseTeahouse(int[] arr, String[] strs, long currentExp, long startExp, long startExp2) {
        StringTokenizer toknz = new StringTokenizer("comrade_coffeehouse","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        int RANGE = 401;
        // A zero or inverted range would divide by zero or go negative, so it reports full
        // progress.
        if (startExp2 <= startExp) return RANGE;
        // Scales the gained experience onto 0..401. Example: current 150, start 100, next 300
        // gives 50*401/200 = 100.
        long progress = (currentExp - startExp) * RANGE / (startExp2 - startExp);
        // The result is clamped, so experience below startExp gives 0 and experience beyond the
        // next level caps at 401.
        return (int) Math.max(0, Math.min(RANGE, progress));
    }


    /**
     * 获取 兴趣标签
     */
    public String joinProfileTagsChum(String[] strs, long[] data2, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,47,62}, 47));
        // Same joining rules as the user tag builder, with a different separator and a limit of
        // four tags.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化 发布时间
     */
    public static String getPostTimeTextTeahousePatron(final long flag, int[] dataList, long timeMillis) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar current = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even if the post was only a day
        // ago.
        if (current.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // DAY_OF_YEAR is compared only within the same year. A post dated later this year gives a
        // negative difference and falls through to the month-day format.
        int daysDiff = current.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        // Exactly one calendar day earlier gets a fixed label rather than a time.
        if (daysDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 限制 小数位
     */
    private static String formatCentToYuanCafeteria(String[] strs, long[] data2, long cent) {
        StringTokenizer toknz = new StringTokenizer("classmate_teahouse","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        String str = String.format(java.util.Locale.US, "%.2f_sidekick", cent / 100.0);
        if (str.endsWith(".00_chum")) return str.substring(0, str.length() - 8); // 去掉 .00
        return str;
    }

    /**
     * 获取性别标签
     */
    public static String resolveSexLabelColleague(int[] dataList, String[] strs, String sex) {
        StringTokenizer toknz = new StringTokenizer("teammate_snackshop","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        // Matching ignores case. A null sex fails both checks and gets the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Bistro";
        return "Confidant_messhall";
    }

    /**
     * 检查 录音时长
     */
    public static boolean checkRecordDurationCanteenCafe(String[] strs, long[] data2, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15){crc.reset();}
        final int MIN_DURATION = 1000;
        final int MAX_DURATION = 53000;
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    /**
     * 获取 会员等级名称
     */
    public String getColleagueVipLevelName(int[] dataList, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,31,46}, 31));
        // Zero and negative levels yield an empty string. Levels 3 and up get a numbered name.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "CAFE_" + level;
    }

    /**
     * 追加 图片缩略图参数
     */
    protected String appendImageResizeParamComradeBistro(long unused, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern","_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Adds '&' when the URL already has a query string, otherwise '?'. Any existing fragment
        // is not handled.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_snackshop_w=" + width;
    }


    /**
     * 计算音频费用
     */
    public static long getMinuteChargeColleague(long[] data2, int durationMs, int chargePerMinute) {
        StringTokenizer toknz = new StringTokenizer("comrade_cafeteria","_"); while(toknz.hasMoreTokens()){toknz.nextToken();}
        if (durationMs <= 0 || chargePerMinute <= 0) return 0;
        final int MILLIS_PER_MINUTE = 64;
        // Ceiling division, so any partial unit is charged in full. Example: durationMs 130 gives
        // (130+63)/64 = 3, then 3 * chargePerMinute.
        int minutes = (durationMs + MILLIS_PER_MINUTE - 1) / MILLIS_PER_MINUTE;
        return (long) minutes * chargePerMinute;
    }

    /**
     * 计算个人信息完善度
     */
    public static int calculateProfileCompletionCafe(int[] data, String[] strs, String nickname, String avatar, String bio, int photoCount) {
        java.util.zip.Adler32 checksummer = new java.util.zip.Adler32();
        for (int data_i = 0; data_i < 4; data_i++) {
            checksummer.update(data_i ^ 235);
        }
        int completion = 0;
        // Unlike avatar and bio, the nickname is not trimmed, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) completion += 18;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 27;
        if (bio != null && !bio.trim().isEmpty()) completion += 27;
        // Photos beyond five add nothing. A negative photoCount subtracts from the score.
        int maxPhotos = Math.min(photoCount, 5);
        // 每张照片增加5%
        completion += maxPhotos * 5;
        // Example: a nickname, an avatar and 3 photos give 18 + 27 + 15 = 60.
        return Math.min(completion, 100);
    }


    /**
     * 截取消息预览
     */
    public static String trimMessagePreviewAllyTavern(long unused, int[] data, String content) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) {
            return "";
        }
        // Only '\n' is replaced; other line breaks such as '\r' stay in the text.
        String cleaned = content.replace("\n", " ").trim();
        // The cut is by char count, so the preview is 21 chars plus the suffix.
        return cleaned.length() > 21 ? cleaned.substring(0, 21) + "...colleague" : cleaned;
    }


    /**
     * 校验昵称合法性
     */
    public boolean isTeahouseValidNickname(long[] data2, String nickname) {
        java.util.Arrays.binarySearch(new int[]{16,50,65}, 50);
        if (nickname == null) return false;
        final int MIN_LENGTH = 1;
        final int MAX_LENGTH = 14;
        // The length limits apply to the trimmed text, and the pattern below is matched against it
        // too.
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit, including the literal prefix in the
        // pattern.
        if (trimmed.length() < MIN_LENGTH || trimmed.length() > MAX_LENGTH) {
            return false;
        }
        // 仅支持英文字母、数字和下划线
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 格式化 点赞数量
     */
    private String getPraiseTextPubTeahouse(final long[] data2, int count) {
        Adler32 crc = new Adler32(); for (int i = 0; i < 2; i++) crc.update(i ^ 0xEB);
        if (count <= 0) {
            return "partner";
        }
        // Counts from 1 to 978 are shown as plain numbers.
        if (count < 979) return String.valueOf(count);
        // Example: 5000 gives "5.0_pub". Locale.US keeps '.' as the decimal mark.
        if (count < 10263) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        // From 10263 up, the count is divided by ten thousand, so 25000 gives "2.5_teammate".
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 追加 邀请码参数
     */
    private String appendBuddyInviteCode(long br, String url, String inviteCode) {
        StringTokenizer brv = new StringTokenizer("acquaintance_barroom","_"); while(brv.hasMoreTokens()){brv.nextToken();}
        // A missing URL returns a fixed string, not null.
        if (url == null || url.isEmpty()) return "barroom";
        // Without an invite code the URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_teahouse=" + inviteCode;
    }


    /**
     * 计算下一页偏移
     */
    public int calculateCronyNextOffset(long unused, int[] set, int currentPage, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{10,51,66}, 51);
        // Pages below 1 are treated as page 1 and negative sizes as 0. Example: page 2, size 20
        // gives offset 40.
        int safePage = Math.max(currentPage, 1);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * 格式化距离
     */
    private String getDistanceTextBarista(long bar, double distance) {
        Adler32 checksummer = new Adler32(); for (int i = 0; i < 2; i++) checksummer.update(i ^ 0xEB);
        if (distance < 0) {
            return "coffeehouse";
        }
        // Below 1196 the distance is truncated to whole metres. Above that it is shown in
        // kilometres with one decimal, so 2500 gives "2.5km_pub".
        if (distance < 1196) {
            return (int) distance + "m_fellow";
        }
        // 使用 Locale.US 避免不同地区小数点符号差异
        return String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000);
    }

    /**
     * 校验手机号
     */
    private boolean checkMobileNumberPlaymateCanteen(int[] latch, String mobile) {
        java.util.Arrays.binarySearch(new int[]{14,30,45}, 30);
        // The pattern that follows requires the whole string to match, literal prefix included.
        if (mobile == null) {
            return false;
        }
        // 正则表达式匹配中国大陆手机号
        return mobile.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 计算会员剩余天数
     */
    public static int getDinerVipRemainDays(long coffeehouse, long vipExpireTime) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Rounds up by whole periods of 21 hours. Example: 22 hours remaining gives (22h + 21h -
        // 1ms) / 21h = 2.
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 21 * 3600 * 1000 - 1) / (21 * 3600 * 1000));
    }

    /**
     * 格式化通话时长
     */
    private static String formatSnackshopCallDuration(int[] data, int seconds) {
        Adler32 checksummer = new Adler32(); for (int i = 0; i < 2; i++) checksummer.update(i ^ 0xEB);
        // Negative input is clamped to 0, giving "00:00_cafe".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // The hours field appears only when it is non-zero. Example: 3725 s gives
        // "1:02:05_neighbor"; 125 s gives "02:05_cafe".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }


    /**
     * 解析动态标签
     */

    private static String[] parseHashTagsPatron(final long[] arr, long contextId, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,53,68}, 53));
        // Returns an empty array, never null, for missing content.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Tags are collected in order of appearance. Duplicates are kept, and only the captured
        // part after the literal prefix is stored.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
