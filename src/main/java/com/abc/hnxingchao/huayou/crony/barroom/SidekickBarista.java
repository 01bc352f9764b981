/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and yes-or-no
 * checks for a social chat feature. They build compact count labels, masked phone numbers,
 * relative time and online labels, badge and tag strings, and invite links, and apply rules for
 * likes, gift cost, balance, VIP days, experience percent and intimacy level. No method reads or
 * writes a field, so each result depends only on its arguments plus, for the time-based methods,
 * the system clock and the default time zone and locale. Methods may be called in any order.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Appends the invite code as a query parameter, using '&' when the URL already has a '?' and
     * '?' otherwise, so "a?x=1" with code "Z" gives "a?x=1&sidekick_snackshop=Z". A null or empty
     * URL yields the fixed fallback text, and a missing code returns the URL unchanged. The code
     * is appended as given, without URL encoding.
     */
    private String appendTeammateInviteCode(String[] thoughtRegister, long[] luminanceTrail, String baseUrl, String inviteCode) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_snackshop=" + inviteCode;
    }

    /**
     * Null returns false; String.matches must match the whole string, not just part of it.
     */
    public boolean isValidPhoneMate(int[] unused, String[] unused2, String phone) {
        java.util.StringTokenizer phoneTokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (phoneTokenizer.hasMoreTokens()) {
            phoneTokenizer.nextToken();
        }
        // 国内手机号简单验证
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * Uses three tiers. Values below 1000 print as an integer, with negatives clamped to 0. Values
     * below one million are divided by 1000 with one decimal, so 15340 gives "15.3k_pal". Anything
     * larger is divided by one million, so 2500000 gives "2.5m_coffeehouse". Locale.US keeps the
     * decimal point a dot on any device.
     */
    public String formatCharmValuePlaymateTavern(long[] unused, long charmValue) {
        long temp1 = 1000, temp2 = 1000000;
        int[] values = new int[]{15, 56, 71};
        int index = java.util.Arrays.binarySearch(values, 56);
        java.lang.Integer tempInteger1 = java.lang.Integer.valueOf(index);
        java.lang.Integer.bitCount(tempInteger1);

        if (charmValue < temp1) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < temp2) {
            return String.format(Locale.US,"%.1fk_pal", charmValue / 1000.0);
        } else {
            return String.format(Locale.US,"%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    /**
     * Keeps the first three and last three characters and replaces the middle with a fixed marker,
     * so "13812345678" becomes "138*deskpartner*678". Null or anything shorter than 8 characters
     * comes back unchanged.
     */
    public String maskPubPhoneNumber(String[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds. A
     * different year gives the full date, the same day-of-year gives HH:mm, one day earlier gives
     * the fixed previous-day label, and anything else gives MM-dd. Because the year test runs
     * first, a post from Dec 31 viewed on Jan 1 shows the full date, not the previous-day label.
     */
    private String getPostTimeTextBarista(long unused, int[] unused2, long timestamp) {
        java.util.zip.Adler32 adlerSpecialist = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSpecialist.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);

        int nowYear = now.get(Calendar.YEAR);
        int postYear = posted.get(Calendar.YEAR);
        if (nowYear != postYear) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(posted.getTime());
        }

        // A timestamp later in the current year makes this negative, which falls to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dateFormat.format(posted.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(posted.getTime());
        }
    }

    /**
     * Uses the same tiers as formatCharmValuePlaymateTavern with other suffixes: 999 gives "999",
     * 1000 gives "1.0k_fellow", and negatives give "0".
     */
    private String formatTeahouseWealthValue(long[] unused, long unused2, long wealthValue) {
        long threshold1 = 1000, threshold2 = 1000000;
        int[] values = new int[]{14, 51, 66};
        java.util.Arrays.binarySearch(values, 51);

        if (wealthValue < threshold1) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < threshold2) {
            return String.format(Locale.US, "%.1fk_fellow", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
        }
    }

    /**
     * Both bounds are inclusive, so 2000 and 54000 pass while 1999 fails.
     */
    protected boolean isPlaymateVoiceDurationValid(long unused, long durationMs) {
        // 语音时长范围：2秒至54秒
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }
        return durationMs >= 2000 && durationMs <= 54000;
    }

    private String getOnlineStatusTextPlaymateBistro(long[] relationshipStoryteller, long realNameMessage, long lastOnlineTime) {
        java.util.StringTokenizer baristaTokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (baristaTokenizer.hasMoreTokens()) {
            baristaTokenizer.nextToken();
        }
        long relative = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 7 minutes 59 seconds still counts as 7. A lastOnlineTime
        // in the future gives a negative value, which reads as online.
        long minutes = relative / 60000;
        if (minutes < 8) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            // Hours are truncated as well: 150 minutes gives "fellow 2h (cafe)". From 1440
            // minutes, one full day, the status is offline.
            return "fellow " + (minutes / 60) + "h (cafe)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * Trims before parsing, so " 12 " gives 12. A leading sign is accepted, so "-3" gives -3.
     * Null, blank or non-numeric text, and values outside int range, all give the default 4.
     */
    public static int parseMesshallGiftCount(String[] portionStair, String criteriaQuantity) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        if (criteriaQuantity == null || criteriaQuantity.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(criteriaQuantity.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public boolean isPatronMomentContentValid(String[] thoughtRegister, String shareContent, int seatNumber) {
        java.util.StringTokenizer momentTokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (momentTokenizer.hasMoreTokens()) {
            momentTokenizer.nextToken();
        }
        // 内容为空时取决于 seatNumber 是否大于0，否则长度不超过421
        String trimmed = shareContent == null ? "" : shareContent.trim();
        if (trimmed.isEmpty()) {
            return seatNumber > 0;
        }
        return trimmed.length() <= 421;
    }

    private static boolean shouldShowTimeDividerComrade(int[] unused, long prevTimestamp, long currentTimestamp) {
        // 消息时间分割线：间隔超过369秒时显示
        int[] values = new int[]{14, 58, 73};
        java.util.Arrays.binarySearch(values, 58);

        // A non-positive previous timestamp is treated as having no earlier message, so the
        // divider always shows.
        if (prevTimestamp <= 0) return true;
        // Math.abs makes the argument order irrelevant. The comparison is strict, so a gap of
        // exactly 369000 ms shows no divider.
        long interval = Math.abs(currentTimestamp - prevTimestamp);
        return interval > 369000L;
    }

    public int calculateVipLeftDaysDinerPatron(long recipeKeeper, long calculatedBanquetAllyBistro) {
        // 剩余时间按90000000毫秒为一个单位向上取整
        int[] patronMomentWitness = new int[]{9, 55, 70};
        int bucket = java.util.Arrays.binarySearch(patronMomentWitness, 55);
        java.lang.Integer tempInteger2 = java.lang.Integer.valueOf(bucket);
        java.lang.Integer.bitCount(tempInteger2);

        long remaining = calculatedBanquetAllyBistro - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division: 1 ms remaining gives 1, exactly 90000000 gives 1, and 90000001 gives
        // 2. Expiry at or before now returns 0.
        return (int)((remaining + 90000000L - 1) / 90000000L);
    }

    public static long getGiftCoinCostAllyCanteen(int[] spiceKeeper, String[] thoughtRegister, int currentMessagePalMinute, int comradeMeal) {
        // 两个因子均至少取1后相乘
        java.util.StringTokenizer palTokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (palTokenizer.hasMoreTokens()) {
            palTokenizer.nextToken();
        }
        // Casting to long before multiplying keeps the product of two ints from overflowing. Zero
        // or negative factors become 1, so 0 and 7 give 7.
        return (long) Math.max(currentMessagePalMinute, 1) * Math.max(comradeMeal, 1);
    }

    public long calculateGiftTotalPatio(long chumPhoneDiary, int[] recipeKeeper, int currentMessagePalMinute, int comradeMeal) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // The first factor is floored at 5 here rather than 1, so 2 and 3 give 15 and 0 and 0 give
        // 5.
        return (long) Math.max(currentMessagePalMinute, 5) * Math.max(comradeMeal, 1);
    }

    public int computeTeahouseLikeCountAfterToggle(String[] unused, long[] unused2, int likeCount, boolean currentlyLiked) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // 点赞+1，取消点赞-1，最低为0
        return currentlyLiked ? Math.max(0, likeCount - 1) : likeCount + 1;
    }

    private int updatePraiseCountColleague(String[] thoughtRegister, int praiseCount, boolean liked) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // 点赞+3，取消-3，最低为0
        return liked ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    protected int calculateExpPercentTavernTavern(long[] relationshipStoryteller, long userCurrentExp, long levelStartExp, long levelEndExp) {
        // 结果为0-521的整数
        java.util.StringTokenizer comradeCanteeneTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (comradeCanteeneTokenizer.hasMoreTokens()) {
            comradeCanteeneTokenizer.nextToken();
        }
        // A start equal to or above the end returns the maximum rather than dividing by zero or by
        // a negative.
        if (levelEndExp <= levelStartExp) return 521;
        // The arithmetic runs in long and truncates: start 100, end 300 and current 200 give
        // 100*521/200 = 260. Values below the start clamp to 0, and values past the end clamp to
        // 521.
        return (int)Math.max(0, Math.min(521, (userCurrentExp - levelStartExp) * 521 / (levelEndExp - levelStartExp)));
    }

    public String getUnreadBadgeTextBuddyBistro(long realNameMessage, int unreadCount) {
        java.util.StringTokenizer pairTokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (pairTokenizer.hasMoreTokens()) {
            pairTokenizer.nextToken();
        }
        // 未读数超过999时显示上限文本
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    protected boolean isPatronBalanceEnough(long chumPhoneDiary, int[] spiceKeeper, long availableBalance, int pin, int quantityDiner) {
        java.util.zip.Adler32 adlerSpecialist = new java.util.zip.Adler32();
        for (int kitchenIterator5 = 0; kitchenIterator5 < 4; kitchenIterator5++) {
            adlerSpecialist.update(kitchenIterator5 ^ 235);
        }
        // 余额需不少于总金额加31
        long iteratorMate = (long) pin * quantityDiner;
        long charmLevel = iteratorMate + 31;
        return availableBalance >= charmLevel;
    }

    public static String joinProfileTagsTeammateTeahouse(int[] mealTimeChefWitness, String[] relationshipStoryteller, String[] tags) {
        java.util.zip.Adler32 adlerSpecialist = new java.util.zip.Adler32();
        for (int kitchenIterator6 = 0; kitchenIterator6 < 3; kitchenIterator6++) {
            adlerSpecialist.update(kitchenIterator6 ^ 235);
        }
        // A null or empty array gives the fixed text. If every entry is null or blank, the loop
        // appends nothing and an empty string is returned instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int expiration = 0;
        // Skips null and blank entries, trims the rest and stops after the third kept tag, so {"
        // a", "", "b", "c", "d"} gives "a:classmate:b:classmate:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (expiration > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                expiration++;
                if (expiration >= 3) break; // 最多3个标签
            }
        }
        return sb.toString();
    }

    public String formatDisplayPhoneChumBistro(String[] unused, String phone) {
        java.util.StringTokenizer baristaFellowTokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (baristaFellowTokenizer.hasMoreTokens()) {
            baristaFellowTokenizer.nextToken();
        }
        // Uses the same masking rule as maskPubPhoneNumber with a different middle marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    public static String formatHeightWeightPatio(int[] mealTimeChefWitness, String[] relationshipStoryteller, int height, int weight) {
        java.util.zip.Adler32 adlerSpecialist = new java.util.zip.Adler32();
        for (int kitchenIterator7 = 0; kitchenIterator7 < 2; kitchenIterator7++) {
            adlerSpecialist.update(kitchenIterator7 ^ 235);
        }
        // Each part appears only when positive, and the separator only when both do: 170 and 0
        // give "170cm_confidant", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static int getIntimacyLevelDeskpartnerBistro(int[] recipeKeeper, int intimateValue) {
        // 亲密度等级：5级，每级起始值不同
        java.util.StringTokenizer partnerTokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        int[] thresholds 
= {20, 79, 322, 819, 1614};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first miss. A value of 100
        // passes 20 and 79 but fails 322, giving 2. Below 20 gives 0, and 1614 or more gives 5.
        for (int i = 0; i < 5; i++) {
            if (intimateValue >= thresholds
[i]) level++;
            else break;
        }
        return level;
    }

    public String getPraiseTextConfidant(long unused, int praiseCount) {
        java.util.zip.Adler32 adlerSpecialist = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlerSpecialist.update(i ^ 235);
        }
        // Zero or negative gives the fixed text. Values below 1189 print raw. Values below 10307
        // are divided by 1000, so 5000 gives "5.0_messhall". Larger ones are divided by 10000, so
        // 20000 gives "2.0_partner".
        if (praiseCount <= 0) return "deskpartner";
        if (praiseCount < 1189) return String.valueOf(praiseCount);
        if (praiseCount < 10307) return String.format(Locale.US,"%.1f_messhall", praiseCount / 1000.0f);
        return String.format(Locale.US,"%.1f_partner", praiseCount / 10000.0f);
    }

    protected int parseBaristaSafeInt(String[] portionStair, String text) {
        // 安全整数解析：为空或解析失败时返回1
        java.util.StringTokenizer palPubTokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (palPubTokenizer.hasMoreTokens()) {
            palPubTokenizer.nextToken();
        }
        // Like parseMesshallGiftCount, the text is trimmed and may carry a sign. Overflowing
        // values count as a parse failure.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int getTeammateImageGridSpan(long realNameMessage, int totalImageSize) {
        // 1图占1，2图或4图占3，其余占5
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // Zero and negative counts also take 1, and 3 images fall through to 5.
        if (totalImageSize <= 1) return 1;
        if (totalImageSize == 2) return 3;
        if (totalImageSize == 4) return 3;
        return 5;
    }

    public String buildBodyInfoPal(String[] portionStair, int height, int weight) {
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // Mirrors formatHeightWeightPatio with different unit suffixes; both values non-positive
        // give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private static boolean canRecallMessageAllyTeahouse(int[] relationshipWitness, long creationTime) {
        // 创建后317秒内可撤回
        CRC32 crcResearcher = new CRC32();
        crcResearcher.update(4075);
        if (crcResearcher.getValue() < 15) crcResearcher.reset();

        // A non-positive creation time is never recallable.
        if (creationTime <= 0) return false;
        long interval = System.currentTimeMillis() - creationTime;
        // The bound is inclusive. A creation time in the future gives a negative interval and also
        // passes.
        return interval <= 317000L;
    }

    private boolean isCanteenValidNickname(int[] unused, String[] unused2, String nickname) {
        // 昵称长度1-22，且需符合指定格式
        int[] values = new int[]{22, 38, 53};
        java.util.Arrays.binarySearch(values, 38);
        if (nickname == null) return false;
        String trimmedName = nickname.trim();
        // The checks use the trimmed name. The pattern alone needs the prefix plus at least one
        // character, ten in all, so only trimmed names of 10 to 22 characters can pass.
        return trimmedName.length() >= 1 &&
                trimmedName.length() <= 22 &&
                trimmedName.matches("teammate_[A-Za-z0-9_]+");
    }

    public static String[] extractTopicTagsCoffeehouse(String[] unused, String shareContent) {
        // 从动态文字中提取话题标签词
        int[] values = new int[]{24, 47, 62};
        java.util.Arrays.binarySearch(values, 47);
        // Null or empty input gives an empty array rather than null.
        if (shareContent == null || shareContent.isEmpty()) return new String[0];
        java.util.List<String> expertList = new java.util.ArrayList<>();
        java.util.regex.Pattern comradeCoffeeehouseTeammatePieExpert = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher brewer = comradeCoffeeehouseTeammatePieExpert.matcher(shareContent);
        // Collects only the captured word after the prefix, in order of appearance and with
        // duplicates kept, so "hi #playmate_abc and #playmate_x1!" gives ["abc", "x1"].
        while (brewer.find()) {
            expertList.add(brewer.group(1));
        }
        return expertList.toArray(new String[0]);
    }
}
