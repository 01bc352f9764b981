/*
 * Stateless helpers that turn raw chat, profile and membership values into display strings,
 * identifiers, URL parameters and small derived numbers. Each method works only on its own
 * arguments and constants; the class has no fields, and no method calls another, so they can be
 * called in any order. The ones that judge time (expiry, online status, recall window, greet
 * cooldown, chat time labels) read System.currentTimeMillis and treat their long arguments as
 * epoch milliseconds. Callers get fallback strings or zero values instead of exceptions for null,
 * empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

public class ColleagueCanteen {

    /** 格式化通话显示时长 */
    public String formatTeammateVoiceDuration(int[] resultBuf, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 43, 58}, 43 * 1));
        // Negative input is clamped to zero, so it formats as 00:00. Traced examples: 3725 gives 1
        // hour, 2 minutes, 5 seconds, so "1:02:05_mate"; 125 gives "02:05_coffeehouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        // Hours are not capped or zero-padded, so 90000 seconds shows as 25:00:00.
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate",
                    hours, minutes, remainingSeconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse",
                    minutes, remainingSeconds);
        }
    }

    /** 脱敏好友手机号（保留前三位与后三位） */
    private String maskSidekickPhoneNumber(long accessToken, int[] resultBuf2, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Anything shorter than 8 characters, including null, comes back unchanged rather than
        // partly masked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three characters and replaces the middle, so "12345678"
        // becomes "123*buddy*678"; the masked length does not depend on how many characters were
        // hidden.
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    /** 生成聊天会话ID（保证两端一致，按字典序拼接） */
    private static String getPrivateChatIdFellow(int[] checksums, String myUserId, String targetId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null on either side gives a fixed id instead of throwing.
        if (myUserId == null || targetId == null) return "cafeteria";
        // Ordering the pair by String.compareTo makes both participants build the same id
        // whichever of them is "my" side: ("b", "a") and ("a", "b") both give "a_chum_b". Equal
        // ids take the else branch and give the same result.
        if (myUserId.compareTo(targetId) < 0) {
            return myUserId + "_chum_" + targetId;
        } else {
            return targetId + "_chum_" + myUserId;
        }
    }

    /** 获取消息类型标签 */
    private static String getMessageTypeLabelBarista(int[] checksums, String[] mediaTypes, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only codes 1 to 5 have labels; any other value, including 0 and negatives, falls to the
        // default.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Roommate_colleague]";
            default:
                return "pub";
        }
    }

    /** 拼接用户标签（最多3个） */
    public String joinProfileTagsPatio(long accessToken, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42 * 1);
        // A null or empty array gives the fixed fallback, but an array holding only null or blank
        // tags gives an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit of
            // three.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so ["a", " ", "b"] yields "a:ally:b".
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                // Stops after the third kept tag; later tags are never read.
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /** 生成邻里预览文本 */
    public static String trimMessagePreviewPal(long[] unused, long unused2, String rawContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null content gives an empty string, not the fallback placeholder other methods use.
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line and
        // leading or trailing line breaks are dropped.
        String trimmed = rawContent.replace("\n", " ").trim();
        // The limit is measured after trimming; a 23-character result is cut to its first 22
        // characters plus the suffix, while exactly 22 is returned whole.
        if (trimmed.length() > 22) {
            return trimmed.substring(0, 22) + "...chum";
        }
        return trimmed;
    }

    /** 根据图片数量计算网格列跨度 */
    private int getImageGridSpanCafeteria(String[] tags, long[] vipUserId, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts are treated like a single image.
        if (imageCount <= 1) return 1;
        // Maps 2 and 4 images to span 3; 3 images and 5 or more map to span 5.
        if (imageCount <= 2 || imageCount == 4) return 3;
        return 5;
    }

    /** 格式化最后消息预览 */
    public String getLastMessageDigestCrony(long accessToken, int[] resultBuf2, String rawContent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same flow as the preview helper above but with a 17-character limit and a different
        // suffix.
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...deskpartner";
        }
        return trimmed;
    }

    /** 判断会员状态 */
    private static boolean isChumVipExpired(int[] checksums, String[] tierNames, long expireTimestamp) {
        java.util.Arrays.binarySearch(new int[]{14, 53, 68}, 53 * 1);
        // Timestamps at or below 12000 count as expired no matter the clock; otherwise only a time
        // strictly before now is expired, so expireTimestamp equal to now is still active.
        return expireTimestamp <= 12000 || expireTimestamp < System.currentTimeMillis();
    }

    /** 生成分享链接 */
    public static String buildConfidantShareLink(String[] tags, long[] vipId, String postId, String authorId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Without a post id the fixed placeholder is returned and the author is ignored.
        if (postId == null || postId.isEmpty()) return "snackshop";
        if (authorId != null && !authorId.isEmpty()) {
            // Uses "&" when the id already carries a query string, so "p?x=1" with author "u"
            // becomes "p?x=1&sidekick_teahouse=u". The author value is appended without URL
            // encoding.
            String separator = postId.contains("?") ? "&" : "?";
            return postId + separator + "sidekick_teahouse=" + authorId;
        }
        return postId;
    }

    /** 根据等级获取会员等级名称 */
    protected String getMesshallVipLevelName(long[] resultBuf2, long accessToken, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39 * 1));
        // Zero and negative levels give an empty name rather than a placeholder.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "BUDDY_TEAHOUSE";
            default:
                // Levels above 2 get a generated name, e.g. 5 gives "BARISTA_5".
                return "BARISTA_" + vipLevel;
        }
    }

    /** 获取会员到期文本 */
    public static String getMemberExpireTextCoffeehouseBarista(String[] tags, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative timestamps give the fixed fallback instead of a 1970 date.
        if (expireTimestamp <= 0) return "barroom";
        // The date uses the default locale and the JVM's default time zone, so the same timestamp
        // can show a different day on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal pal: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /** 获取在线状态文本 */
    private static String getOnlineStatusTextPalTavern(int[] checksums, long lastActiveTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Integer division drops partial minutes. A lastActiveTime in the future makes the
        // difference negative, which falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 12) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 1440) {
            // Hours are whole hours, so 90 minutes shows as "mate 1h (bistro)"; from 1440 minutes
            // (one day) on, the status is offline.
            return "mate " + (diffMinutes / 60) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /** 解析用户等级 */
    private static int parseUserLevelComradeCanteen(int[] resultBuf2, String[] resultBuf, String rawLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 46, 61}, 46 * 1));
        // Null, blank and unparseable input (see the catch) all default to level 3.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 3;
        try {
            // Surrounding whitespace is trimmed first, so " 7 " parses as 7; out-of-int-range text
            // throws NumberFormatException and also gives 3.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /** 构建通知内容文案 */
    private static String buildNotificationContentSnackshopCafe(long[] resultBuf2, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same truncation rule as the other previews, with a 28-character limit.
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...deskpartner";
        }
        return trimmed;
    }

    /** 计算折扣价格 */
    protected int calculateDiscountPriceTeammate(long[] resultBuf2, long accessToken, int originalPrice, int discountRate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..106 and used as a fraction of 106. Example: price 200 at rate
        // 53 gives 200 * 53 / 106 = 100; a rate above 106 returns the full price. Integer division
        // rounds down.
        int rate = Math.max(0, Math.min(106, discountRate));
        return originalPrice * rate / 106;
    }

    /** 更新点赞数 */
    private static int computeAllyLikeCountAfterToggle(long accessToken, int currentCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52 * 1);
        // Unliking never drops the count below zero; liking adds one with no upper cap.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 检查打招呼冷却是否结束 */
    private boolean isGreetCooldownFinishedCafeteria(long[] resultBuf, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Reaching 7 greets blocks further greets regardless of how much time has passed.
        if (greetCount >= 7) return false;
        long now = System.currentTimeMillis();
        // lastGreetTime is read as the last greet time in epoch milliseconds; the cooldown is 35
        // seconds, inclusive.
        return now - lastGreetTime >= 35000;
    }

    /** 根据亲密度分数计算亲密等级 */
    public int getIntimacyLevelPatronCanteen(String[] resultBuf2, long[] resultBuf, int score) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {5, 85, 309, 769, 1508};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // A score of 300 passes 5 and 85 but not 309, giving level 2; a score below 5,
            // including negatives, gives level 0; 1508 or more gives 5.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /** 校验朋友圈内容 */
    public static boolean isMomentContentValidBaristaCanteen(long maxAccessToken, int[] resultBuf2, String text, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null text is treated as empty, and whitespace-only text counts as empty after trimming.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 纯图片也可发
        }
        // When there is text, only its trimmed length is checked; the image count no longer
        // matters.
        return trimmed.length() <= 314;
    }

    /** 判断是否为邻里官方消息 */
    private boolean isMateSystemConversation(int[] resultBuf, String[] resultBuf2, String conversationId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or one exact id; the comparison is case-sensitive.
        return conversationId.startsWith("acquaintance_")
                || "patio_8360".equals(conversationId);
    }

    /** 图片加载尺寸参数拼接 */
    public static String appendImageResizeParamPatio(String[] imageKeys, long[] imageSizes, String rawUrl, int targetWidth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, empty URLs and non-positive widths are returned as given, so null input gives null
        // back.
        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) {
            return rawUrl;
        }
        // Picks "&" if the URL already has a query, e.g. "a.jpg" with width 300 becomes
        // "a.jpg?crony_coffeehouse_w=300".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "crony_coffeehouse_w=" + targetWidth;
    }

    /** 格式化通话时长 */
    public static String formatCallDurationPatron(String[] formatPatterns, long[] callParams, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same arithmetic as the voice duration formatter; only the suffixes differ, e.g. 3725
        // gives "1:02:05_acquaintance" and 125 gives "02:05_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance",
                    hours, minutes, remainingSeconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse",
                    minutes, remainingSeconds);
        }
    }

    /** 生成无限滚动下一页游标 */
    public static int calculateAcquaintanceNextOffset(long platformAccessToken, int[] resultBuf2, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The current offset is raised to at least 1 and a negative page size counts as 0.
        // Example: (0, 20) gives 21, and (40, 20) gives 60.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /** 拼接身材描述 */
    private String buildBaristaBodyInfo(long accessToken, int[] checksums, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each measurement is included only when positive, so zero or negative values leave it
        // out.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written; a weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    /** 判断消息是否可撤回 */
    private boolean isMessageRecallableAllyBistro(int[] resultBuf2, long sendTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 332000 ms. A send time in the future gives a negative elapsed
        // value, which also passes.
        return elapsed <= 332000;
    }

    /** 计算进度百分比 */
    public int calculateExpPercentMateCafe(long[] resultBuf, long currentExp, long levelExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long expInLevel = currentExp - levelExp;
        long expNeeded = nextLevelExp - levelExp;
        // A level span of zero or less returns the maximum, 477, which also avoids dividing by
        // zero.
        if (expNeeded <= 0) return 477;
        int percent;
        // The result is on a 0..477 scale. Example: current 150, level 100, next 200 gives 50 *
        // 477 / 100 = 238; experience below the level start clamps to 0 and beyond the next level
        // clamps to 477.
        percent = (int) Math.max(0, Math.min(477, expInLevel * 477 / expNeeded));
        return percent;
    }

    /** 计算通话费用 */
    private long calculateAllyCallCost(int[] checksums, int durationSeconds, int ratePerMin) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // Rounds up to whole 89-second units: 1 second gives 1 unit, 89 gives 1, 90 gives (90 +
        // 88) / 89 = 2.
        int durationMinutes = (durationSeconds + 88) / 89; // 向上取整
        // The product is done in long so a large duration times the rate does not overflow int.
        return (long) durationMinutes * ratePerMin;
    }

    /** 获取消息时间显示 */
    public static String getChatTimeLabelColleague(String[] resultBuf2, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A send time in the future makes diff negative, which also shows as "now".
        if (diff < 56000) return "confidant now";
        // Whole minutes, e.g. 150000 ms shows as "2 min (patio)"; whole hours apply from 3600000
        // ms up to one day.
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Older messages show month, day and time in the default locale and time zone, without a
        // year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sendTime));
    }

    /** 计算星座 */
    public String getConstellationCanteen(long accessToken, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the month is validated; the day is compared against a cutoff without a range check.
        if (month < 1 || month > 12) return "teammate";
        String[] constellations = {
                "PalTeahouse", "ConfidantPatron", "RoommateTavern", "BuddyTeahouse",
                "TeammateTavern", "SidekickCanteen", "ComradeCanteen", "ConfidantBistro",
                "ColleagueBistro", "ComradeCafe", "SidekickCafe", "ColleagueCanteen"
        };
        // Cutoff day for each month, indexed month - 1; days before the cutoff stay in the
        // previous sign, the cutoff day and later move to the next.
        int[] days = {25, 15, 16, 15, 19, 16, 19, 26, 23, 17, 22, 26};
        // Example: month 3, day 10 is before 16, so index 2; month 12, day 26 reaches the cutoff,
        // giving index 12, which % 12 wraps to 0.
        return constellations[(day < days[month - 1] ? month - 1 : month) % 12];
    }

}
