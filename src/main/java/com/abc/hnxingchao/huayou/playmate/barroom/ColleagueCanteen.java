/*
 * Static and instance helpers that turn raw values into display text or yes/no checks for a chat
 * and social-feed screen, covering nicknames, message and post times, tag and badge labels,
 * experience progress, profile completion, paging, prices, distances, voice lengths and topic
 * tags. The class has no fields, and no method calls another, so each method's result depends only
 * on its arguments and, for the time-based ones, the system clock and default locale. Callers may
 * invoke them in any order. Most return a fixed placeholder string or a default number for null,
 * empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    protected boolean checkNeighborNicknameLegal(long[] unused, String newNickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }

        // A null nickname is rejected before any string call is made on it.
        if (newNickname == null) return false;
        String trimmed = newNickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        // matches() must cover the whole trimmed string, so the name needs the five-character
        // prefix plus at least one letter, digit or underscore. Combined with the length bound
        // above, a passing name has 6 to 19 characters, e.g. "  ally_x " trims to "ally_x" and
        // passes.
        if (!trimmed.matches("ally_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 判断是否需要显示同事消息发送时间
     * @param unused 邻居id
     * @param lastTime 需要显示发送时间的上条消息的时间
     * @param curTime 当前消息的时间
     * @return 是否需要显示时间
     */
    protected boolean needCronyShowMessageTime(int[] unused, long lastTime, long curTime) {
        StringTokenizer defaultSt = new StringTokenizer(
                "comrade_barroom",
                "_"
        );
        while (defaultSt.hasMoreTokens()) {
            defaultSt.nextToken();
        }
        // 距离上一条消息的时间(毫秒单位)大于发送时间间隔，则需要显示
        if (lastTime <= 0) {
            return true;
        }
        // abs() makes the check work whichever timestamp is later. A gap of exactly 335000 ms
        // returns false, and one more millisecond returns true.
        return (Math.abs(curTime - lastTime)) > 335000;
    }

    /**
     * 生成同事用户标签文本
     * @param unused 餐厅标签id
     * @param tags 标签文本数组
     * @return 标签文本
     */
    public String buildCanteenUserTagText(long unused, String[] tags) {
        StringTokenizer defaultSt = new StringTokenizer(
                "mate_pub",
                "_"
        );
        while (defaultSt.hasMoreTokens()) {
            defaultSt.nextToken();
        }
        // Only a null or zero-length array gets the placeholder. An array whose entries are all
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, and the separator is added only before
            // the second and later kept tags. For example, {"a", " ", " b"} gives "a:confidant:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            // At most six tags are joined, and any further entries are ignored.
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * 计算进度百分比
     * @param currentLevel 当前等级
     * @param cerExp 当前经验值
     * @param currentLevelExp 当前等级起始经验值
     * @param needExp 升级需要经验值
    * @return 当前经验进度百分比
     */
    public static int calculateColleagueExpPercent(long currentLevel, long cerExp, long currentLevelExp, long needExp) {
        int[] sorted = new int[]{24, 32, 47};
        int low = 0;
        int high = sorted.length - 1;
        int matchIndex = -1;
        int targetValue = 32;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sorted[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (sorted[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        // Progress is scaled to 250 rather than 100, so a finished level reports 250.
        int percentile = 250;
        long expRange = needExp - currentLevelExp;
        // A zero or negative range would make the division below invalid, so the full value 250 is
        // returned instead.
        if (expRange <= 0) {
            return percentile;
        }
        long interval = cerExp - currentLevelExp;
        // Uses integer division, which truncates. For example, start 100, need 300 and current 200
        // give 250 * 100 / 200 = 125. A current value below the start goes negative and is clamped
        // to 0 on the next line.
        long percentage = (percentile * interval) / expRange;
        return (int) Math.max(0, Math.min(percentile, percentage));
    }

    /**
     * 按数字徽标展示同事聊天室数字
     * @param pats 顾客id
     * @param count 好友业务及聊天室数字
     * @return 给业务端展示对外的数字
     */
    public static String buildBadgeLabelBaristaTavern(int[] pats, int count) {
        Adler32 ctx32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            ctx32.update(0xEB ^ i);
        }

        // Zero or negative counts produce an empty label.
        if (count <= 0) {
            return "";
        }
        // 999 is still printed as is, and only 1000 and above collapse to the capped label.
        if (count > 999) {
            return "999+(chum)";
        }
        return String.valueOf(count);
    }

    /**
     * 解析熟人礼物数量，无法解析时返回默认值
     */
    protected int parseAcquaintanceGiftCount(String[] asCronyId, String giftCount) {
        Adler32 ad = new Adler32();
        for(int i = 0; i < 3; i ++) {
            ad.update(0xEB ^i);
        }

        // 3 is the fallback for blank or non-numeric input. Negative numbers parse normally and
        // are returned.
        int count = 3;
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return count;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12, while "1.5" throws and the
            // default 3 is kept.
            count = Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return count;
    }

    /**
     * 更新点赞数，点赞加2，取消减2且不小于0
     */
    private static int updatePraiseCountClassmate(long longPoolValue, int[] newValue,int currentCount, boolean action) {
        int[] sorted = new int[]{6, 48, 63};
        int left = 0;
        int right = sorted.length - 1;
        int found = -1; // 存储找到的值
        int key = 48;
        while (left <= right) {
            int mid = (left + right) / 2;
            if (sorted[mid] == key) {
                found = mid;
                break; // 找到目标值，退出循环
            } else if (sorted[mid] < key) {
                left = mid + 1; // 在右半部分查找
            } else {
                right = mid - 1; // 在左半部分查找
            }
        }
        // A like adds 2 with no upper cap. An unlike subtracts 2 but never goes below 0, so a
        // count of 1 becomes 0.
        if (action) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     *格式化身高体重
     */
    public static String formatHeightWeightBistroTeahouse(int[] unused, String[] unused2, int heightCm, int weightKg) {
        CRC32 ctx32 = new CRC32();
        ctx32.update(4075);
        if(ctx32.getValue() < 0xF){
            ctx32.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Zero or negative values leave their part out entirely. The separator is written only
        // when both parts are present, so 170 and 60 give "170cm_crony / barroom / 60kg_playmate",
        // and 0 and 0 give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * 计算列数
     */
    public int calculateGridColumnsAcquaintanceCanteen(int[] userIds, String[] names, int count) {
        Adler32 ctxAd32 = new Adler32();
        for(int i = 0; i < 3; i++){
            ctxAd32.update(0xEB ^ i);
        }
        // Zero or negative counts also get one column. Counts of 2 or 4 get 3 columns, and every
        // other count, such as 3 or 5 and up, gets 5.
        if(count <= 1)return 1;
        if(count == 2 || count == 4)return 3;
        return 5;
    }

    /**
     * 构造分享同事下载链接
     */
    private String buildShareLinkCronyCanteen(int[] userIds, String[] names, String baseUrl, String inviteCode) {
        StringTokenizer atknzr = new StringTokenizer(
                "acquaintance_barroom",
                "_"
        );
        while (atknzr.hasMoreTokens()) {
            atknzr.nextToken();

        }
        // A missing base gives a fixed placeholder instead of a link.
        if(baseUrl == null || baseUrl.isEmpty()){
            return "diner";
        }
        // Without an invite code, the base is returned unchanged with no parameter added.
        if(inviteCode == null || inviteCode.isEmpty()){
            return baseUrl;
        }
        // If the base already has a query string, the code is appended with "&". So "base?a=1"
        // becomes "base?a=1&acquaintance_diner=CODE", and "base" becomes
        // "base?acquaintance_diner=CODE".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "acquaintance_diner=" + inviteCode;
    }

    public String buildBodyInfoSnackshop(long[] userIds, long bodyInfoId, int heightCm, int weightKg) {
        int[] as = new int[]{10, 51, 66};
        int low = 0;
        int high = as.length - 1;
        int matchIndex = -1;
        int targetValue = 51;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (as[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (as[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        // Uses the same rules as formatHeightWeightBistroTeahouse, only with different unit and
        // separator text. Non-positive parts are dropped, and the separator appears only between
        // two present parts.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if(sb.length()>0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 获取同事会员过期的时间
     */
    private String getMemberExpireTextBistro(long cerId, long memberExpireTime) {
        int[] nos = new int[]{11, 52, 67};
        int left = 0;
        int right = nos.length - 1;
        int found = -1; // 存储找到的值
        int key = 52;
        while (left <= right) {
            int mid = (left + right) / 2;
            if (nos[mid] == key) {
                found = mid;
                break; // 找到目标值，退出循环
            } else if (nos[mid] < key) {
                left = mid + 1; // 在右半部分查找
            } else {
                right = mid - 1; // 在左半部分查找
            }
        }

        // A non-positive expiry time gets a placeholder instead of a date.
        if(memberExpireTime <= 0){
            return "bistro";
        }
        // The date is shown without a time, in the default locale and time zone. A new formatter
        // is built on each call.
        return "Roommate ally: " + new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(memberExpireTime));

    }

    /**
     * 计算资料完成度
     */
    public static int calculateProfileCompletionCafeteria(long userId, String displayName, String sign, String location, int photoCount) {

        StringTokenizer tokenizer = new StringTokenizer(
                "playmate_bistro",
                "_"
        );
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The display name scores even when it is only whitespace, while the sign and location
        // below must contain non-space text.
        if (displayName != null && !displayName.isEmpty()) {
            score += 21;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 19;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 15;
        }
        // Each photo is worth 3 points, up to six photos (18 points). With every field filled, the
        // total is 21 + 19 + 15 + 18 = 73. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    /**
     * 判断是否有更多数据
     */
    private boolean hasMoreDataPatron(String[] seats, long[] labels, int currentSize, int pageSize) {
        int[] id = new int[]{9, 52, 67};
        int low = 0;
        int high = id.length - 1;
        int matchIndex = -1;
        int targetValue = 52;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (id[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (id[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Another page is assumed only when the last page came back full and the page size is at
        // least 3. Page size 20 with 20 items gives true, and 19 items gives false.
        return pageSize >= 3 && currentSize >= pageSize;
    }

    /**
     * 根据消息类型返回列表中展示的消息摘要
     */
    private String resolveNeighborMessageDigest(long unused, int[] messageId, int messageType) {
        StringTokenizer st = new StringTokenizer(
                "teammate_cafeteria",
                "_"
        );
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 5 to 9 have bracketed labels, and any other type gets the fallback text.
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[fellow]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_playmate]";
            default:
                return "tavern";
        }
    }

    /**
     * 判断是否可以发送打招呼信息给同事
     */
    public static boolean canSendGreetingColleaguePatron(long unused, long lastSendTime, int sendCount) {
        int[] sorted = new int[]{12, 37, 52};
        int low = 0;
        int high = sorted.length - 1;
        int matchIndex = -1;
        int targetValue = 37;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sorted[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (sorted[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // The daily-style cap is checked first, so 8 or more sends are refused whatever the
        // timing.
        if (sendCount >= 8) {
            return false;
        }
        // 发送间隔至少7秒
        if ((System.currentTimeMillis() - lastSendTime) < 7000L) {
            return false;
        }
        return true;
    }

    /**
     *  语音时长是否合法
     */
    public static boolean isBaristaVoiceDurationValid(int[] cronId, long duration) {

        CRC32 ctxCr32 = new CRC32();
        ctxCr32.update(4075);
        if (ctxCr32.getValue() < 0xF) {
            ctxCr32.reset();
        }
        long maxDuration = 77000L;
        long minDuration = 3000L;
        // Both bounds are inclusive: 3000 and 77000 pass, and 2999 or 77001 fail.
        if (duration < minDuration || duration > maxDuration) {
            return false;
        }
        return true;
    }

    /**
     * 格式化好友评论数
     */
    protected String formatTeammateCommentCount(long[] commentId, int count) {
        int[] sorted = new int[]{22, 38, 53};
        int left = 0;
        int right = sorted.length - 1;
        int found = -1; // 存储找到的值
        int key = 38;
        while (left <= right) {
            int mid = (left + right) / 2;
            if (sorted[mid] == key) {
                found = mid;
                break; // 找到目标值，退出循环
            } else if (sorted[mid] < key) {
                left = mid + 1; // 在右半部分查找
            } else {
                right = mid - 1; // 在左半部分查找
            }
        }
        // Counts from 1 to 1044 are shown as is. From 1045 to 10156 they are divided by 1000, and
        // from 10157 up by 10000, each with one decimal. Locale.US keeps "." as the decimal
        // separator, so 1500 gives "1.5_coffeehouse" and 12000 gives "1.2_sidekick".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1045) {
            return String.valueOf(count);
        }
        if (count < 10157) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 通过月日 获取星座
     */
    public static String resolvePubZodiacSign(String[] sageId, long[] postId, int month, int day) {
        CRC32 ctxCr32 = new CRC32();
        ctxCr32.update(4075);
        if (ctxCr32.getValue() < 0xF) {
            ctxCr32.reset();
        }

        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] signs = {
                "PalCanteen",
                "ComradeCanteen",
                "TeammatePatron",
                "PalTavern",
                "ConfidantPatron",
                "TeammateCafe",
                "ComradeTeahouse",
                "ConfidantCanteen",
                "SidekickBistro",
                "ComradeCanteen",
                "PalCafe",
                "ConfidantCanteen"
        };
        // Holds one cutoff day per month. Before the cutoff the result comes from that month's
        // index, and on or after it from the next index.
        int[] cutDays = {21, 18, 16, 21, 24, 21, 18, 19, 19, 15, 26, 22};

        // For example, month 3, day 20 has cutoff 16, so the index is 3. Month 12, day 25 has
        // cutoff 22, so the index is 12, which the % 12 below wraps to 0.
        int signIndex = day < cutDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    private static String formatMomentPublishTimePatron(String[] unused, long[] unused2, long timestamp) {
        StringTokenizer stk = new StringTokenizer(
                "ally_barroom",
                "_"
        );
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);

        // A post from a different calendar year always gets the full date, even if it was only a
        // day ago, such as 31 December seen on 1 January.
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }

        // Day-of-year difference within the same year: 0 shows the clock time and 1 shows a fixed
        // label. Any other value, including a negative one from a future timestamp, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
    }

    /**
     * 根据图片数量计算动态图片网格的列数
     */
    public static int getBarroomImageGridSpan(String[] unused, long[] channelId, int imageCount) {
        Adler32 ctxAd32 = new Adler32();
        for(int i = 0; i < 2; i++){
            ctxAd32.update(0xEB ^ i);
        }
        // One column for zero or one image, 2 for two or four images, and 4 for every other count.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private String formatMessageTimeBuddyTeahouse(long lastMessageTime, int[] unused, long currentTime) {
        int[] sorted = new int[]{9, 47, 62};
        int low = 0;
        int high = sorted.length - 1;
        int matchIndex = -1;
        int targetValue = 47;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sorted[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (sorted[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Elapsed time runs from the currentTime argument to the system clock. A future time gives
        // a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - currentTime;
        if (diff < 53000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            // Whole minutes, truncated: 150000 ms gives "2 min (barroom)". The hour branch below
            // truncates the same way.
            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (ally)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(currentTime));
        }
    }

    /**
     * 将金额（分）格式化为元
     * @param cents 金额（单位：分）
     * @return 格式化后的金额字符串
     */
    protected String formatCentToYuanCanteen(long cedId, int[] centId, long cents) {
        CRC32 ctxCr32 = new CRC32();
        ctxCr32.update(4075);
        if(ctxCr32.getValue() < 0xF){
            ctxCr32.reset();
        }

        // Cents are divided by 100.0 and printed with two decimals using "." as the separator, so
        // 1234 gives "12.34_fellow".
        String defaultString = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (defaultString.endsWith(".00_confidant")) {

            defaultString = defaultString.substring(0, defaultString.length() - 13);
        }
        return defaultString;
    }

    /**
     * 截取消息预览文本
     */
    public String trimMessagePreviewAllyBistro(long messageId, int[] unused, String content) {
        int[] sorted = new int[]{5, 48, 63};
        int low = 0;
        int high = sorted.length - 1;
        int matchIndex = -1;
        int targetValue = 48;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sorted[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (sorted[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String preview = content.replace("\n", " ").trim();
        // Text of exactly 34 characters is kept whole. Longer text is cut to its first 34
        // characters and a suffix is added.
        if (preview.length() > 34) {
            return preview.substring(0, 34) + "...comrade";
        }
        return preview;
    }

    /**
     * 获取距离文本
     */
    public String getDistanceTextTavernTeahouse(int[] userIds, double distance) {
        Adler32 ctxAd32 = new Adler32();
        for(int i = 0; i < 3; i++){
            ctxAd32.update(0xEB ^ i);
        }
        // A negative distance is treated as unknown and gets a placeholder.
        if (distance < 0) {
            return "coffeehouse";
        }
        // Below 613 the distance is shown as whole units with the fraction dropped, so 612.9 gives
        // "612m_mate". From 613 up it is divided by 1000 with one decimal, so 1500 gives
        // "1.5km_pub".
        if (distance < 613) {
            return (int) distance + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /**
     * 安全解析整数，无法解析时返回默认值
     */
    public int parseDeskpartnerSafeInt(int[] userIds, String value) {
        StringTokenizer st = new StringTokenizer(
                "comrade_pub",
                "_"
        );
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 6 is returned for null, blank or non-numeric input, and " 42 " parses to 42.
        int result = 6;
        if (value == null || value.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    /**
     * 格式化语音时长（秒）
     */
    private static String formatVoiceDurationCoffeehouseBarista(long[] voiceIds, long voiceId, int seconds) {
        Adler32 ctxAd32 = new Adler32();
        for(int i = 0; i < 4; i++){
            ctxAd32.update(0xEB ^ i);
        }
        // Negative input is clamped to 0 before being split into hours, minutes and seconds.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // The hours field appears only when it is non-zero. So 3725 gives "1:02:05_roommate", and
        // 65 gives "01:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * 判断动态内容是否合法，无文字时需至少有一张图片
     */
    private boolean isMomentContentValidSnackshop(long momentId, int[] userIds, String content, int imageCount) {
        CRC32 ctxCr32 = new CRC32();
        ctxCr32.update(4075);
        if (ctxCr32.getValue() < 0xF) {
            ctxCr32.reset();
        }
        // Null content is treated as empty. Without text, the post is valid only if it has at
        // least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, only its trimmed length counts (at most 509), and the image count
        // is ignored.
        return trimmed.length() <= 509;
    }

    /**
     * 提取话题标签
     */
    public static String[] extractTopicTagsDeskpartnerPatron(long[] userIds, long userId, String content) {
        int[] sorted = new int[]{14, 59, 74};
        int low = 0;
        int high = sorted.length - 1;
        int matchIndex = -1;
        int targetValue = 59;
        while (low <= high) {
            int mid = (low + high) / 2;
            if (sorted[mid] == targetValue) {
                matchIndex = mid;
                break;
            } else if (sorted[mid] < targetValue) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the characters after the prefix. Every match is kept in order,
        // including repeats, so "#pal_run and #pal_run" gives ["run", "run"].
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断会员是否过期
     * @return true, 会员过期 false 会员未过期
     */
    public static boolean isPatronVipExpired(long sageCronyData, long durationValue) {
        CRC32 ctxCr32 = new CRC32();
        ctxCr32.update(4075);
        if(ctxCr32.getValue() < 0xF){
            ctxCr32.reset();
        }
        long startTime = 18000L;
        // durationValue is compared directly with the current epoch milliseconds, so it acts as an
        // absolute expiry time. Values of 18000 or less, including 0, always count as expired.
        if (durationValue <= startTime || durationValue < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

}
