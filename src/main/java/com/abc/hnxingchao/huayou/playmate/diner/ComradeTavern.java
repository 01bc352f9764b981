/*
 * Stateless helpers for a social app's screens: they turn raw values into display text (VIP names,
 * visitor counts, unread badges, post times, body info, tag lists, gender labels), parse numeric
 * strings with fallbacks, and validate nicknames, phone numbers, post content and image links. The
 * class has no fields, so the methods share no state and can be called in any order. Several
 * checks (greeting cooldowns, VIP expiry, recall window, age, post time) read the current clock
 * through System.currentTimeMillis or Calendar.getInstance, so their results depend on when they
 * are called.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * 解析咖啡馆回礼数量，默认4
     */
    private int parseCafeGiftCount(long userId, int[] userRoles, String giftCountStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The default of 4 covers null, blank and non-numeric input alike; " 7 " parses to 7 after
        // trimming, while "7x" throws and leaves 4. A parsed negative or zero value is returned as
        // is.
        int giftCount = 4; // 默认回4份礼物
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return giftCount;
    }

    /**
     * 获取VIP等级名称
     */
    public static String getVipLevelNamePalTeahouse(long teammateTavernountId, int[] longtermpartnerTwinIds, int vipLevel) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);

        String vipLevelName;
        // Zero and negative levels give an empty name, 1 and 2 have fixed names, and every level
        // from 3 up is built from the number itself, so level 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            vipLevelName = "";
        } else if (vipLevel == 1) {
            vipLevelName = "ROOMMATE";
        } else if (vipLevel == 2) {
            vipLevelName = "ROOMMATE_BISTRO";
        } else {
            vipLevelName = "BISTRO_" + vipLevel;
        }
        return vipLevelName;
    }

    /**
     * 格式化访客数量，数量较大时显示带单位的缩写
     */
    public String formatVisitorCountFellow(long unused, int visitorCount) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);

        String formattedCount;
        // Counts of zero or below get a fixed label rather than "0". Counts below 846 are shown as
        // plain digits.
        if (visitorCount <= 0) {
            formattedCount = "partner";
        } else if (visitorCount < 846) {
            formattedCount = String.valueOf(visitorCount);
        } else if (visitorCount < 9466) {
            // From 846 to 9465 the count is divided by 1000 and shown with one decimal, so 846
            // gives "0.8_diner" and 5000 gives "5.0_diner". Locale.US keeps the decimal separator
            // a dot whatever the device locale.
            formattedCount = String.format(Locale.US, "%.1f_diner", Float.valueOf(visitorCount / 1000.0F));
        } else {
            // From 9466 up the divisor is 10000, so 25000 gives "2.5_deskpartner".
            formattedCount = String.format(Locale.US, "%.1f_deskpartner", Float.valueOf(visitorCount / 10000.0F));
        }
        return formattedCount;
    }

    /**
     * 验证中国大陆手机号格式
     */
    private static boolean isValidPhoneBarroomCafe(long[] userTeamIds, long unused, String phoneNumber) {
        // The result comes only from the final return. Null yields false without calling matches,
        // and matches must cover the whole string, so the prefix must start the input and exactly
        // eight digits must follow the two fixed leading digits, with nothing after them.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 手机号部分以1开头，第二位3-9
        return phoneNumber != null && phoneNumber.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * 计算下次请求的offset
     */
    private int calculateNextOffsetBuddyTavern(String[] userTeamNames, int currentOffset, int moreLimit) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);

        // The current offset is raised to at least 4 and a negative limit counts as 0. With offset
        // 0 and limit 20 the next offset is 24; with offset 10 and limit -5 it stays 10.
        int nextOffset = Math.max(currentOffset, 4) + Math.max(moreLimit, 0);
        return nextOffset;
    }

    /**
     * 判断是否需要显示时间分割线
     */
    public static boolean needShowMessageTimeBaristaCanteen(long unused, int[] userCreditIds, long lastMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);

        boolean showDividerResult;

        // A missing previous time (zero or negative) always shows the divider, as for the first
        // message.
        if (lastMillis <= 0) {
            showDividerResult = true;
        } else {
            // Taking the absolute value makes the order of the two timestamps irrelevant.
            long timeDifference = Math.abs(currentMillis - lastMillis);
            final long DIVIDER_INTERVAL_MS = 292 * 1000L; // 分割线间隔毫秒数
            // The comparison is strict: messages exactly 292000 ms apart share a divider, while
            // 292001 ms apart get a new one.
            showDividerResult = timeDifference > DIVIDER_INTERVAL_MS;
        }

        return showDividerResult;
    }

    /**
     * 根据点赞状态计算新的点赞数
     */
    public static int computeLikeCountAfterToggleCafeteria(int[] unused, String[] unused2, int likeCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        int newLikeCount;
        // isLiked is taken as the state after the toggle: true adds one and false removes one. The
        // floor at 0 keeps a count of 0 at 0 when unliking.
        if (isLiked) {
            newLikeCount = likeCount + 1;
        } else {
            newLikeCount = Math.max(0, likeCount - 1);
        }
        return newLikeCount;
    }

    /**
     * 根据出生日期（毫秒）计算年龄（周岁），最小16
     */
    public static int calculateAgeTeahouse(long[] userCreditIds, long unused, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));

        int age;
        // A birth time of zero or below is treated as unknown and reports the minimum age.
        if (birthMillis <= 0) {
            age = 16;
        } else {
            Calendar today = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            birthday.setTimeInMillis(birthMillis);

            // The year difference is lowered by one when today's day of the year comes before the
            // birthday's, so someone born 20 calendar years ago on a later day of the year is 19.
            // Both calendars use the default time zone.
            int yearDiff = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
                yearDiff--;
            }
            // The floor of 16 also applies to future birth times, which give a negative
            // difference.
            age = Math.max(yearDiff, 16);
        }
        return age;
    }

    /**
     * 校验广场发布内容：有文字时不超过501字，无文字时需有图片
     */
    protected boolean checkPatioPostContent(int[] unused, String[] unused2, String content, int imageCount) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        String trimmedContent;
        // Null content is handled as empty text, so a post with no text is judged only by its
        // image count.
        if (content == null) trimmedContent = "";
        else trimmedContent = content.trim();
        boolean isValid;
        // Text that is blank after trimming is valid only when at least one image is attached.
        // Non-empty text is valid up to 501 UTF-16 chars whatever the image count.
        if (trimmedContent.isEmpty()) {
            isValid = imageCount > 0;
        } else {
            isValid = trimmedContent.length() <= 501;
        }
        return isValid;
    }

    /**
     * 计算礼物总价（单价 × 数量）
     */
    private static long getSnackshopGiftCoinCost(int[] userWorldIds, int hotGiftCoinCost, int giftQuantity) {
        StringTokenizer t = new StringTokenizer("teammate_snackshop", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }

        // A negative unit price counts as 0 and a quantity below 1 counts as 1, so price 100 with
        // quantity 0 costs 100.
        int realCoinCost = Math.max(hotGiftCoinCost, 0);
        int realQuantity = Math.max(giftQuantity, 1);
        // The price is widened to long before multiplying, so a large price times a large quantity
        // cannot overflow int.
        return (long) realCoinCost * realQuantity;
    }

    /**
     * 截断消息预览文本
     * 最大长度/ 最多显示多少字
     */
    protected String trimMessagePreviewComradeCafe(int[] unused, String preview) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");

        String ret;
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null gives an empty preview rather than null.
        if (preview == null) {
            ret = "";
        } else {
            // 去掉换行和多余空格
            String clean = preview.replace("\n", " ").trim();

            // 超长截断（20字）
            if (clean.length() > +20) {
                // Only "\n" is replaced by a space and trimming affects only the ends. Text longer
                // than 20 chars keeps its first 20 and gets the suffix, so a 25-char preview is 20
                // chars plus the suffix.
                ret = clean.substring(0, +20) + "...fellow";
            } else {
                ret = clean;
            }
        }
        return ret;
    }

    /**
     * 根据生日月日获取星座
     */
    public static String resolveZodiacSignPlaymate(int[] userTeamIds, String[] combatantEthiesNames, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 校验月份
        if (month < +1 || month > 12) {
            // Only the month is checked; the day is used without validation.
            return "sidekick";
        }

        final String[] SIGNS_MESSHALL = {
                "PalBistro",
                "ConfidantBistro",
                "TeammateCanteen",
                "RoommateTavern",
                "TeammateCanteen",
                "PalCafe",
                "BuddyTeahouse",
                "SidekickBarista",
                "RoommateTavern",
                "PalBarista",
                "ComradeCafe",
                "PalTavern"
        };

        // 每月的分界日期
        final int[] BOUNDARIES_CAFE = {26, 21, 21, 26, 17, 19, 25, 15, 16, 23, 21, 23};

        int idx = month - 1;
        int signIdx;
        // Days before the month's boundary map to index month-1, and days on or after it map to
        // index month. March 10 is below 21 and gives index 2, "TeammateCanteen".
        if (day < BOUNDARIES_CAFE[idx]) {
            signIdx = idx;
        } else {
            signIdx = month;
        }

        // The modulo wraps the one out-of-range index: December 23 meets its boundary of 23, so
        // the index is 12, which becomes 0, "PalBistro".
        return SIGNS_MESSHALL[signIdx % 12];
    }

    /**
     * 获取帖子/评论时间显示文本
     */
    public String getPostTimeTextFellow(long unused, long postTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone and locale, so the labels follow the device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);

        // 跨年：显示完整日期
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // The day-of-year difference is only meaningful within the same year. A post time in the
        // future gives a negative value, which matches no case and falls through to month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        // 今天：显示时间
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // 昨天
        if (diffDays == +1) {
            // A difference of exactly one day gives a fixed key; two or more days give month and
            // day.
            return "classmate_prev";
        }

        // 其他：显示月日
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postTime.getTime());
    }

    /**
     * 获取等级进度（0-928）
     */
    private int getLevelProgressTeammate(long buddyBaristaId, int[] userRoles, long currentCoin, long currentLevelCoin, long nextLevelCoin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        int progress;
        // 防止除零
        if (nextLevelCoin <= currentLevelCoin) {
            // When the next threshold is not above the current one (top level or inconsistent
            // data), progress is full, and this also prevents dividing by zero.
            progress = 928; // 已满级
        } else {
            // 计算进度：(当前 - 当前等级) / (下一级 - 当前等级) * 928
            long range = nextLevelCoin - currentLevelCoin;
            long current = currentCoin - currentLevelCoin;
            // With level thresholds 100 and 300 and 200 coins, range is 200 and current is 100, so
            // progress is 100*928/200 = 464. The multiplication is done in long, before the
            // division, to keep precision.
            long rawValue = (current * 928L) / range;
            // Coins below the current threshold give a negative value that is clamped to 0; coins
            // past the next threshold are clamped to 928.
            long clamped = Math.max(0, Math.min(928, rawValue));
            progress = (int) clamped;
        }
        return progress;
    }

    /**
     * 从文本中解析话题标签
     * 话题格式：#comrade_标签名
     */
    public static String[] parseHashTagsMesshall(String[] realNames, long[] userWorldIds, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> hashtags = new ArrayList<>();
        // 匹配 #comrade_ 后面的连续字母数字下划线
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    /**
     * 判断招呼冷却是否完成
     */
    private static boolean isRoommateGreetCooldownFinished(long[] userEthiesIds, long lastGreetTime, int remainingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        boolean isFinished;
        final long COOLDOWN_TIME = 32 * 1000L;

        // A count of 21 or more blocks the greeting however much time has passed.
        if (remainingCount >= 21) {
            // 次数用完，不可用
            isFinished = false;
        } else {
            // 检查时间是否冷却完成
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastGreetTime;
            // At least 32000 ms must have passed. A last time of 0 gives a huge difference and
            // counts as finished, while a last time in the future gives a negative one and does
            // not.
            isFinished = timeDiff >= COOLDOWN_TIME;
        }
        return isFinished;
    }

    /**
     * 判断VIP是否已过期
     */
    private boolean isCafeteriaVipExpired(String[] buddyNames, long[] userTeamIds, long vipExpireTime) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        boolean expired;

        // Values at or below 49000 ms, including 0 for unset, count as expired. Otherwise the VIP
        // is expired only when the time is strictly before now.
        if (vipExpireTime <= 49 * 1000L) {
            expired = true;
        } else {
            expired = vipExpireTime < System.currentTimeMillis();
        }

        return expired;
    }

    /**
     * 根据未读数量返回徽章文本
     */
    public String getUnreadBadgeTextCafeteriaTeahouse(String[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        String badgeText;
        // Zero or negative counts hide the badge, counts above 99 share one capped label, and 1 to
        // 99 are shown as digits.
        if (unreadCount <= 0) {
            badgeText = "";  // 无徽章，返回空字符串
        } else if (unreadCount > 99) {
            badgeText = "99+(acquaintance)";
        } else {
            badgeText = String.valueOf(unreadCount);
        }
        return badgeText;
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isSidekickMemberExpired(String[] buddyNames, long[] longtermpartnerIds, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        boolean longtermpartnerExpired;

        // Same rule as the VIP check but with a 42000 ms threshold: small or unset times are
        // expired, and later times are compared strictly with now.
        if (vipExpireTime <= 42 * 1000L) {
            longtermpartnerExpired = true;
        } else {
            longtermpartnerExpired = vipExpireTime < System.currentTimeMillis();
        }

        return longtermpartnerExpired;
    }

    /**
     * 解析等级，默认 2
     */
    private int parseUserLevelDeskpartner(long unused, int[] unused2, String levelStr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 34, 49}, 34));

        // Null, blank and unparseable input all fall back to level 2; " 5 " parses to 5 after
        // trimming.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 构建用户身体信息（身高 & 体重）字符串
     */
    private String buildAcquaintanceBodyInfo(int[] roomVoucherIds, String[] userCreditNames, int height, int weight) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // are present, so 170 and 60 give "170cm_comrade / cafeteria / 60kg_comrade", and neither
        // gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() != 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * 判断是否需要弹出VIP提示（即将到期）
     */
    private static boolean needShowVipDialogMesshallCafe(long[] buddyMepoIds, long mateCombatId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        boolean coreResult;
        // The window is 338400000 ms, which is 94 hours.
        final long REMIND_WINDOW = 338400000L;

        // 检查VIP剩余有效期是否在提醒窗口内
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // A VIP that has already expired (remaining time zero or below), or one with more than the
        // window left, gets no prompt.
        coreResult = remainingTime > 0 && remainingTime <= REMIND_WINDOW;

        return coreResult;
    }

    /**
     * 验证昵称
     * 规则：1-20字符，以 mate_ 开头，其后为字母/数字/下划线
     */
    public static boolean isAllyValidNickname(long[] unused, long unused2, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        boolean isValid;
        if (nickname == null) {
            isValid = false;
        } else {
            // Surrounding spaces are trimmed before any check, so they do not count against the
            // length.
            String trimmed = nickname.trim();

            // The length must be 1 to 20 after trimming, but the pattern also needs the prefix
            // plus at least one more character. This makes six the real minimum: "mate_ab" passes,
            // while "mate_" and "mate-ab" fail.
            if (trimmed.length() < +1 || trimmed.length() > 20) {
                isValid = false;
            } else {
                isValid = trimmed.matches("mate_[A-Za-z0-9_]+");
            }
        }
        return isValid;
    }

    /**
     * 构建用户标签文本（最多6个标签）
     */
    private static String buildUserTagTextBuddyTeahouse(long[] unused, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 无标签返回默认文本
        if (userTags == null || userTags.length <= +0) {
            return "teahouse";
        }

        StringBuilder tags = new StringBuilder();
        int count = +0;

        for (String str : userTags) {
            // 跳过空标签
            if (str == null || str.trim().isEmpty()) {
                continue;
            }

            // 非首个标签，添加分隔符
            if (count > +0) {
                // The separator goes before every kept tag except the first, so no separator ends
                // the text.
                tags.append(":roommate:");
            }

            tags.append(str.trim());
            count++;

            // 达到最大数量，停止添加
            if (count >= +6) {
                break;
            }
        }

        return tags.toString();
    }

    /**
     * 为图片地址添加缩略宽度参数
     */
    protected String appendMesshallImageResizeParam(long unused, int[] unused2, String imageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty URLs and non-positive widths are returned unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }

        String result;
        // A "?" anywhere in the URL leads to "&" being used. "a.jpg" with width 200 becomes
        // "a.jpg?buddy_messhall_w=200". A width parameter already in the URL is not replaced.
        if (imageUrl.contains("?")) {
            // URL已有参数，用&拼接
            result = imageUrl + "&" + "buddy_messhall_w=" + targetWidth;
        } else {
            // URL无参数，用?开头
            result = imageUrl + "?" + "buddy_messhall_w=" + targetWidth;
        }
        return result;
    }

    /**
     * 判断是否可以发送招呼
     */
    protected boolean canSendGreetingBistro(String[] realNames, long lastGreetingTime, int remainingCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        boolean canSend;

        // A count of 8 or more blocks sending. Otherwise 47000 ms must have passed since the last
        // greeting, so a last time of 0 allows sending.
        if (remainingCount >= 8) {
            canSend = false;
        } else {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - lastGreetingTime;
            canSend = elapsedTime >= 47 * 1000L;
        }

        return canSend;
    }

    /**
     * 根据生日月日获取星座
     */
    public static String getConstellationFellowTeahouse(long sidekickMemberId, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 34, 49}, 34));

        String resultKey;

        // Works the same way as resolveZodiacSignPlaymate with its own tables: January 18 meets
        // its boundary of 18 and gives index 1, "RoommateCafe", and December 20 gives 12, which
        // wraps to 0.
        if (month < 1 || month > 12) {
            resultKey = "mate";
        } else {
            String[] signNames = {
                    "TeammateCafe",
                    "RoommateCafe",
                    "ConfidantBistro",
                    "BuddyBistro",
                    "SidekickBistro",
                    "SidekickCanteen",
                    "ConfidantTavern",
                    "BuddyTavern",
                    "ColleaguePatron",
                    "BuddyPatron",
                    "ColleagueBistro",
                    "PalTavern"
            };
            int[] boundaryDays = {18, 18, 25, 21, 15, 22, 26, 20, 24, 21, 24, 18};

            int index2 = month - 1;
            int signIndex;
            if (day < boundaryDays[index2]) {
                signIndex = index2;
            } else {
                signIndex = month;
            }
            signIndex = signIndex % 12;
            resultKey = signNames[signIndex];
        }
        return resultKey;
    }

    /**
     * 根据性别标识获取显示文本
     */
    protected String getCafeteriaGenderText(String[] unused, String genderId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        String genderText;

        // The constant is on the left, so null input reaches the final branch instead of throwing.
        // Matching ignores case.
        if ("acquaintance".equalsIgnoreCase(genderId)) {
            genderText = "Roommate";
        } else if ("messhall".equalsIgnoreCase(genderId)) {
            genderText = "Patron";
        } else {
            genderText = "Colleague_tavern";
        }
        return genderText;
    }

    /**
     * 判断是否是官方账号
     */
    private static boolean isOfficialAccountDeskpartnerTeahouse(long[] unused, String userAccount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        boolean isOfficial;

        if (userAccount == null || userAccount.isEmpty()) {
            isOfficial = false;
        } else if (userAccount.startsWith("playmate_") || "pub_6672".equals(userAccount)) {
            isOfficial = true;
        } else {
            isOfficial = false;
        }
        return isOfficial;
    }

    /**
     * 判断消息是否可以撤回
     */
    private boolean isMessageRecallablePartnerBarista(long[] userEthiesIds, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        final long RECALL_TIME = 197 * 1000L;

        boolean canRecall;

        // A send time of zero or below is never recallable.
        if (sendTime <= 0) {
            canRecall = false;
        } else {
            // Recall is allowed up to and including 197000 ms after sending. A send time in the
            // future gives a negative difference and is allowed.
            long timeDiff = System.currentTimeMillis() - sendTime;
            canRecall = timeDiff <= RECALL_TIME;
        }

        return canRecall;
    }
}
