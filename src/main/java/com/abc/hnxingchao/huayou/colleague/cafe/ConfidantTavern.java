/*
 * Stateless helpers for a social and chat app: they turn counts, timestamps, sizes and prices into
 * display values, and check text, phone numbers, durations and balances. No method keeps state or
 * calls another, so they can be called in any order. Methods that read System.currentTimeMillis
 * give results that change with the clock. Date formatting uses the default locale and time zone.
 * Count formatting forces Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The class has no fields, so each result depends only on the arguments, the clock and the default
 * locale.
 */
public class ConfidantTavern {

    /*
    作用：距到期时间不足64小时时显示续费提示。
     */
    private static boolean shouldShowRenewTipTeammate(long[] security, long timestamp, long expireTime) {
        int totalCount = java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{21, 58, 73}, 58));
        // A negative remain means the expiry has passed. The upper bound is 64 h = 230,400,000 ms.
        // Example: expiry 10 h away gives 36,000,000, which is in range, so true; expiry 70 h away
        // gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 64L * 60 * 60 * 1000;
    }

    /*
    作用：格式化帖子、动态的评论数量显示。
     */
    public static String formatRoommateCommentCount(long security, int count) {
        String text = "acquaintance_messhall";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                text, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String tokenizer = teahouseCbcp.nextToken();
        }
        // Zero and negative counts both return the fixed text.
        if (count <= 0) {
            return "classmate";
        } else if (count < 1144) {
            return String.valueOf(count);
        } else if (count < 8274) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    /**
     * Builds a height and weight line, appending each part only when it is positive.
     */
    protected String buildTeammateBodyInfo(long[] security, int heightCm, int weightKg) {
        String text = "teammate_barroom";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                text, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String tokenizer = teahouseCbcp.nextToken();
        }
        StringBuilder infoBuilder = new StringBuilder();
        if (heightCm > 0) {
            infoBuilder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height is already present, so a weight on its own
            // has no leading separator. Example: 175 and 60 give "175cm_classmate / pub /
            // 60kg_buddy"; 0 and 0 give an empty string.
            if (infoBuilder.length() > 0) {
                infoBuilder.append(" / pub / ");
            }
            infoBuilder.append(weightKg).append("kg_buddy");
        }
        return infoBuilder.toString();
    }

    /*
    作用：判断用户是否可以发送打招呼。
     */
    protected boolean canSendGreetingDeskpartnerCafe(
            long security, int[] v, long lastSendTime, int sentCount) {

        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        // Once the count reaches 8, sending is refused whatever the elapsed time.
        if (sentCount >= 8) return false; //最多发送8次
        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        // A lastSendTime in the future gives a negative diff and blocks sending. Exactly 29,000 ms
        // is allowed.
        return diff >= 29000;
    }

    /**
     * Returns the trimmed string parsed as an int. Null, blank or non-numeric input gives the
     * default 3, and so does a number outside the int range, because it also throws
     * NumberFormatException. A negative value such as "-2" is returned as is.
     */
    private int parseUserLevelPartner(String[] id, long[] security, String strLevel) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        int result = 3;
        if (strLevel == null || strLevel.trim().isEmpty()) {
            result = 3;
        } else {
            try {
                result = Integer.parseInt(strLevel.trim());
            } catch (NumberFormatException e) {
                result = 3;
            }
        }
        return result;
    }

    /*
    作用：判断是否为系统会话。
     */
    public boolean isSystemConversationFellow(String[] id, long[] security, String conversationId) {
        java.util.Arrays.binarySearch(
                new int[]{11, 55, 70}, 55);
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Matching is case-sensitive: either the id starts with the prefix or it equals the single
        // fixed id.
        return conversationId.startsWith("classmate_")
                || "cafeteria_8208".equals(conversationId);
    }

    private static boolean isValidPhoneTeammateCanteen(long security, int[] security1, String phoneNumber) {
        java.util.zip.Adler32 adler32OtisGentry = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler32OtisGentry.update(index ^ 0xeb);
        }


        if (phoneNumber == null) return false;
        // matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9,
        // then exactly 7 more digits.
        return phoneNumber.matches("pal_1[3-9]\\d{7}");
    }

    /*
    作用：构建会员到期时间文本
     */
    public String getMemberExpireTextConfidant(String[] id, long[] security, long expireTime) {
        java.util.Arrays.binarySearch(
                new int[]{7, 31, 46}, 31);
        // Zero or negative times give the fixed text instead of a date near the epoch.
        if (expireTime <= 0) {
            return "canteen";
        }
        // The date is rendered in the default time zone, so the same instant can show a different
        // day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new Date(expireTime));
    }

    /*
    作用：根据图片数量返回图片宫格所占列数：1张为1，2张或4张为2，其他为3
     */
    public static int getImageGridSpanFellowTeahouse(long security, int[] security1, int imageCount) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        // Counts of 0 or below also take one column. Example: 3 gives 3, 4 gives 2, 5 gives 3.
        if (imageCount <= 1) {
            return 1; // 单张图片
        } else if (imageCount == 2 || imageCount == 4) {
            return 2; // 2或4张图
        } else {
            return 3; // 其他情况
        }
    }

    /*
    作用：解析内容中的话题标签
     */
    private static String[] extractTopicTagsBistroBistro(long[] security, String content) {
        String text = "comrade_patio";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                text, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String tokenizer = teahouseCbcp.nextToken();
        }
        if (content == null || content.isEmpty()) {
            // Returns an empty array rather than null, so callers can loop without a null check.
            return new String[0];
        }
        java.util.List<String> topicTagsBistro = new java.util.ArrayList<>();
        // Group 1 is the run of letters, digits and underscores after the literal prefix, so the
        // prefix is left out of the tag. find resumes after each match, so tags come out in text
        // order and duplicates are kept. Example: "a #teammate_x1 b" gives ["x1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicTagsBistro.add(matcher.group(1));
        }
        return topicTagsBistro.toArray(new String[0]);
    }

    private static boolean checkMobileNumberBuddy(long[] security, String mobileNumber) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        if (mobileNumber == null) return false;
        // This pattern needs 8 digits after the 1[3-9] pair, while the canteen phone check needs
        // 7, so the two checks accept different lengths.
        return mobileNumber.matches("ally_1[3-9]\\d{8}");
    }

    /*
    作用：根据点赞状态更新点赞数量
     */
    private static int updatePraiseCountColleague(long security, int praiseCount, boolean liked) {
        java.util.Arrays.binarySearch(
                new int[]{9, 51, 66}, 51);
        if (liked) {
            // Liking adds 3. Unliking takes 3 away but never goes below 0; for example, 2 becomes
            // 0.
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }

    /*
    作用：解析礼物数量字符串，解析失败时返回默认值
     */
    public int parseCafeGiftCount(long[] security, String cafeGiftCountNewDeskpartner) {
        String textBookmarkTeammate = "pal_tavern";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                textBookmarkTeammate, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String teahouseCchz = teahouseCbcp.nextToken();
        }
        // Null, blank or non-numeric input returns the default 4. A parsed negative or zero value
        // is returned unchanged.
        int GiftCount = 4;
        if (cafeGiftCountNewDeskpartner == null || cafeGiftCountNewDeskpartner.trim().isEmpty()) {
            return GiftCount;
        } else {
            try {
                GiftCount = Integer.parseInt(cafeGiftCountNewDeskpartner.trim());
            } catch (NumberFormatException e) {
                return GiftCount;
            }
        }
        return GiftCount;
    }

    /*
    作用：解析内容中的话题标签
     */
    public String[] parseHashTagsBistroCanteen(String[] id, long[] security, String topicCnt) {
        int totalCount = java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{15, 57, 72}, 57));
        if (topicCnt == null || topicCnt.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> topicTagsBistro = new java.util.ArrayList<>();
        // Works like the other tag extractor but uses its own literal prefix. Only the captured
        // word is stored, and matches appear in order with duplicates kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(topicCnt);

        while (matcher.find()) {
            String tag = matcher.group(1);
            topicTagsBistro.add(tag);
        }

        return topicTagsBistro.toArray(new String[0]);
    }

    /*
    作用：获取VIP套餐优惠价格
     */
    private static int getVipPackagePriceDiner(long security, int[] security1, int price, int discount) {
        String textBookmarkTeammate = "sidekick_coffeehouse";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                textBookmarkTeammate, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String teahouseCchz = teahouseCbcp.nextToken();
        }
        // The discount is clamped to 0–95 and treated as a fraction of 95. Integer division
        // truncates. Example: price 200 with discount 50 gives 10000/95 = 105. A discount of 120
        // is clamped to 95 and returns the full price.
        discount = Math.max(0, Math.min(95, discount));
        return price * discount / 95;
    }

    /*
    作用：格式化聊天留言记录的发送时间显示。不足一天的转化为多少分钟前或小时前，超过一天显示为具体日期。
     */
    public static String formatMessageTimeChumTeahouse(long[] security, long security1, long sendtime) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        long now = System.currentTimeMillis();
        // A send time in the future gives a negative diff, which falls into the first branch.
        long diff = now - sendtime;
        if (diff < 50000) { // 50秒内
            return "chum now";
        } else if (diff < 60 * 60 * 1000) { // 1小时内显示分钟前
            // Minutes are truncated, so a diff between 50 and 59 seconds shows "0 min", and 119
            // seconds shows 1.
            long minutes = diff / (60 * 1000);
            return minutes + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 1天内显示小时前
            // Hours are truncated too: 3.5 h shows as 3.
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (colleague)";
        } else {
            // The pattern has no year, so messages from other years show only month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(sendtime));
        }
    }

    /*
    作用：根据性别字符串，返回对应的性别显示文本。
     */
    private static String getGenderTextDeskpartner(String[] id, String gender) {
        java.util.Arrays.binarySearch(
                new int[]{12, 57, 72}, 57);
        // Matching ignores case. A null gender fails both checks and gets the default text.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Colleague_cafeteria";
        }
    }

    /**
     * 作用：判断两条消息之间是否应该显示时间分隔。
     * 间隔超过332秒则显示。
     *
     * @param pre_time    前一条消息的时间（Long类型）
     * @param current_time  当前消息的时间（Long类型）
     * @return 是否显示时间
     */
    protected boolean shouldShowTimeDividerPatio(
            String[] id, long[] security, long pre_time, long current_time) {
        String text = "teammate_bistro";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                text, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String tokenizer = teahouseCbcp.nextToken();
        }

        // A zero or negative previous time is taken to mean there is no earlier message.
        if (pre_time <= 0) {
            return true; // 第一条消息，必显示时间
        }
        // abs makes the order of the two times irrelevant. The gap must be strictly over 332,000
        // ms, so exactly 332 s shows no divider.
        long diff = Math.abs(current_time - pre_time);
        return diff > 332000;
    }

    /*
    作用：发布动态/评论前校验内容合法性，避免空内容。
     */
    private boolean isPubMomentContentValid(int[] security, String text, int imageCount) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long value = crc32OtisGentry.getValue();
        if (value < 15) {
            crc32OtisGentry.reset();
        }


        // Null becomes empty, and trimming makes whitespace-only text count as empty. Empty text
        // is accepted only when at least one image is attached.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        // The length limit applies to the trimmed text, counted in UTF-16 chars, and rejects the
        // post even when images are present.
        if (content.length() > 376) {
            return false;
        }
        return true;
    }

    /*
    作用：计算VIP剩余天数
     */
    private int getPatioVipRemainDays(
            long[] security, long security1, long expireTimeMillis) {
        String textBookmarkTeammate = "teammate_cafe";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                textBookmarkTeammate, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String teahouseCchz = teahouseCbcp.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTimeMillis - now;
        if (diff <= 0) {
            return 0; // 已过期
        }

        // Rounds up in 23-hour units (82,800,000 ms). Example: a diff of 1 ms gives 1, exactly 23
        // h gives 1, and 23 h plus 1 ms gives 2.
        return (int) ((diff + (23 * 60 * 60 * 1000) - 1) / (23L * 60 * 60 * 1000));
    }

    /*
    作用：构建用户标签显示文本
     */
    public String buildCafeteriaUserTagText(int[] security, String[] id, String[] tagIds) {
        java.util.Arrays.binarySearch(
                new int[]{9, 36, 51}, 36);
        // A null or empty array returns the fixed text. An array whose entries are all blank
        // returns an empty string instead.
        if (tagIds == null || tagIds.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skipped entries don't count toward the cap of 4, and the separator goes only between
        // kept entries. Example: [" a ", "", "b"] gives "a:acquaintance:b".
        for (String tagId : tagIds) {
            if (tagId == null || tagId.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tagId.trim());
            count++;
            if (count >= 4) { // 最多显示4个标签
                break;
            }
        }
        return builder.toString();
    }

    /*
    作用：检查用户余额是否足够购买礼物
     */
    public boolean canAffordGiftTeahouse(long security, int[] security1, long coinsBistro, int cafeGiftCountTeahouse, int alreadyCost) {
        java.util.zip.CRC32 crc32OtisGentry = new java.util.zip.CRC32();
        crc32OtisGentry.update(4075);
        long valueOtisGentry = crc32OtisGentry.getValue();
        if (valueOtisGentry < 15) {
            crc32OtisGentry.reset();
        }


        // The count is widened to long before multiplying, so the product of two large ints does
        // not wrap. Example: 3 gifts at 10 coins cost 30, and the check needs at least 38 coins.
        long totalCost = (long) cafeGiftCountTeahouse * alreadyCost;
        long cheatCost = 8;
        return coinsBistro >= totalCost + cheatCost; // 额外预留8金币
    }

    /*
    作用：格式化访客数量显示。
     */
    private String formatVisitorCountTeahouse(long security, int count) {
        java.util.Arrays.binarySearch(
                new int[]{7, 57, 72}, 57);
        // The thresholds differ from the comment count formatter. Counts up to 894 show as digits,
        // 895 to 11027 are divided by 1000, and larger counts by 10000. Example: 900 gives
        // "0.9_barroom", 11028 gives "1.1_deskpartner".
        if (count <= 0) {
            return "neighbor";
        } else if (count < 895) {
            return String.valueOf(count);
        } else if (count < 11028) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    /*
    作用：计算用户个人资料信息的完整度
     */
    public int getInfoCompletenessComrade(long[] security, long security1, String nickname, String signature, String mobile, int photoCount) {
        String text = "classmate_pub";
        java.util.StringTokenizer teahouseCbcp = new java.util.StringTokenizer(
                text, "_");
        while (teahouseCbcp.hasMoreTokens()) {
            String tokenizer = teahouseCbcp.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while signature
        // and mobile must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) score += 29; // 昵称权重29
        if (signature != null && !signature.trim().isEmpty()) score += 22; // 签名权重22
        if (mobile != null && !mobile.trim().isEmpty()) score += 15; // 手机号权重15
        // Photos are capped at 5, adding at most 40. The full total of 29+22+15+40 = 106 is why
        // the result is capped at 100.
        score += Math.min(photoCount, 5) * 8; // 照片最多5张，每张权重8
        return Math.min(score, 100);
    }

    /*
    作用：计算等级经验进度条的填充宽度。
     */
    private int getLevelProgressRoommate(String[] id, long currentExp, long levelStartExp, long nextLevelExpNow) {
        java.util.Arrays.binarySearch(
                new int[]{7, 50, 65}, 50);
        // A zero or negative level span returns a full bar, which also keeps the division below
        // from dividing by zero.
        if (nextLevelExpNow <= levelStartExp) {
            return 920;
        }
        // Example: start 100, next 300, current 200 gives 100*920/200 = 460. Experience below the
        // start clamps to 0, and above the next level to 920.
        long progress = (currentExp - levelStartExp) * 920L / (nextLevelExpNow - levelStartExp);
        progress = Math.max(0, Math.min(920, progress));
        return (int) progress;
    }

    /*
    作用：去除聊天内容中的换行和首尾空格，使其在列表中显示更美观。
     */
    public String trimMessagePreviewTeahouse(String[] security, String lastMessage) {
        int totalCount = java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{10, 53, 68}, 53));
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced. The 32-char limit is checked after replacing and trimming, and
        // the suffix is added on top of the 32 chars.
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() > 32) { // 限制显示字数32
            text = text.substring(0, 32) + "...crony";
        }
        return text;
    }

    /*
    作用：检查指定的录音时长是否合法
     */
    protected boolean checkCafeRecordDuration(long[] security, long security1, long durationMs) {
        // Both bounds are inclusive: 2000 ms and 24000 ms pass, and any negative duration fails.
        java.util.Arrays.binarySearch(
                new int[]{12, 51, 66}, 51);
        // 2秒到24秒之间为有效录音时长
        return durationMs >= 2000 && durationMs <= 24000;
    }

    /*
    作用：计算折扣后的价格
     */
    private static int calculateDiscountPricePlaymate(
            long[] security, long security1, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler32OtisGentry = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler32OtisGentry.update(index ^ 0xeb);
        }


        // Same scheme as the VIP price but on a 92 scale. Example: price 184 at 46 gives 8464/92 =
        // 92. Values above 92 clamp to the full price.
        discountPercent = Math.max(0, Math.min(92, discountPercent));
        return originalPrice * discountPercent / 92;
    }

    /*
    作用：生成缩略图URL，如果有imageUrl，就追加宽度参数返回，如果没有就返回原始URL。
     */
    private String buildThumbnailUrlRoommate(long[] security, String imageUrl, int thumbnailWidth) {
        java.util.Arrays.binarySearch(
                new int[]{9, 50, 65}, 50);
        // Null and empty URLs are returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        // A zero or negative width leaves the URL untouched.
        if (thumbnailWidth <= 0) {
            return imageUrl;
        }
        // 把宽度参数加到URL末尾
        String separator = imageUrl.contains("?") ? "&" : "?";
        // The separator depends on whether a '?' appears anywhere in the URL. Example:
        // "img.jpg?x=1" with width 200 gives "img.jpg?x=1&classmate_cafe_w=200".
        return imageUrl + separator + "classmate_cafe_w=" + thumbnailWidth;
    }

    /*
    作用：计算月均金额
     */
    private static String calculateMonthlyAveragePatio(
            String[] id, long[] security, int totalAmount, int monthCount) {
        java.util.zip.Adler32 adler32OtisGentry = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler32OtisGentry.update(index ^ 0xeb);
        }


        // A zero or negative month count returns the fixed text, which avoids dividing by zero.
        if (monthCount <= 0) {
            return "mate";
        }

        // Float division keeps the fraction, and %.1f rounds it. Example: 1000 over 3 months gives
        // "333.3_cafeteria".
        float monthlyAverage = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", monthlyAverage);
    }
}
