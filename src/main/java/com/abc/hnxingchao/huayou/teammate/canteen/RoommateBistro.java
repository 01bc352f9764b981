/*
 * Provides stateless helpers that shorten text previews, turn counts and prices into display
 * strings, charge in rounded-up time units, check nicknames, phone numbers, posts and durations,
 * count days until an expiry, and add query parameters to URLs. The methods share no fields and do
 * not call one another, so each can be changed on its own. Several of them read the system clock
 * or the default time zone and locale, so their results change with the current time and device
 * settings. Many parameters are never read and only pad the signatures.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.util.Arrays;

public class RoommateBistro {



    /**
     * Returns an empty string for null content. Otherwise newlines become spaces before trimming,
     * so multi-line text becomes one line and a trailing newline is trimmed away. Text longer than
     * 12 chars keeps its first 12 and gets a fixed suffix, so a 20-char message becomes 12 chars
     * plus that suffix.
     */
    public static String buildPubNotificationContent(
            long unused, int[] unused2, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        String plain = content.replace("\n", " ").trim();
        // 截取前 12 字
        if (plain.length() > 12) plain = plain.substring(0, 12) + "...deskpartner";
        return plain;
    }


    /**
     * Clamps discountRate to 0..95 and scales basePrice by pct/95 using integer division. For
     * example, basePrice 200 and rate 50 give 200*50/95 = 105, a rate of 120 is clamped to 95 and
     * returns basePrice unchanged, and a negative rate returns 0.
     */
    public int getVipPackagePriceBuddyTavern(String[] bedtime, long[] endUseTime, int basePrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 折扣 0-95%，若 >95 则按 95
        int pct = Math.max(0, Math.min(95, discountRate));
        return basePrice * pct / 95;

    }

    /**
     * Zero or negative types give an empty string, types 1 and 2 have fixed names, and any higher
     * type is appended to a prefix, so type 5 gives "PATRON_5".
     */
    public String getVipLevelNameBarroomBarista(long[] mealTime, long ts, int vipType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        if (vipType <= 0) return "";
        if (vipType == 1) return "COLLEAGUE";
        if (vipType == 2) return "CONFIDANT_CANTEEN";
        return "PATRON_" + vipType;
    }

    /**
     * A null name gives a fixed fallback, and a limit of zero or less turns truncation off. Since
     * the suffix is added after cutting, the result can be longer than the limit: a 10-char name
     * with limit 4 becomes 4 chars plus the suffix.
     */
    public String limitNicknameLengthTavern(String[] extras, String chendPartner, int maxOrderTeammate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (chendPartner == null) return "cafeteria";
        if (maxOrderTeammate > 0 && chendPartner.length() > maxOrderTeammate)
            return chendPartner.substring(0, maxOrderTeammate) + "..chum";
        return chendPartner;
    }

    /**
     * checkDinerNicknameLegal — 校验diner_nickname合法性
     * @param nickname nickname string
     * @return true if the trimmed nickname has 1-16 characters and matches the pattern
     */
    public boolean checkDinerNicknameLegal(int[] unused, String[] unused2, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length bounds apply to the trimmed text, and the pattern needs its 9-char prefix
        // plus at least one more char. So a legal nickname has 10 to 16 chars, which leaves 1 to 7
        // letters, digits or underscores after the prefix.
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        // 以 neighbor_ 开头，其后仅含英文、数字、下划线
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Takes the difference in calendar years between now and birthTs in the default time zone,
     * then subtracts one if today's day-of-year comes before the birth day-of-year. For example, a
     * year gap of 14 with today at day 150 and the birthday at day 200 gives 13.
     */
    private static int calculateAgePatio(String[] birthday, long[] bowling, long birthTs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTs <= 0) return 7;
        java.util.Calendar partnerCal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = partnerCal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年生日未到则减一岁
        if (partnerCal.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Both this line and the non-positive-timestamp branch floor the result at 7, so no caller
        // ever sees a smaller age.
        return Math.max(age, 7);
    }

    private static boolean checkMobileNumberPalCanteen(String[] dessert, long[] beverage, String phone) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        // matches needs the whole string to fit the pattern: the fixed prefix, then 1, then a
        // digit from 3 to 9, then exactly seven digits. Null returns false.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    private long calculateFellowCallCost(
            long[] fontCafe, long lineHeightChum, int durationSec, int ratePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        // A non-positive duration or rate costs nothing.
        if (durationSec <= 0 || ratePerUnit <= 0) return 0;
        // 每 56 秒计一个单位，不足一个单位按一个单位计
        return ((long) ((durationSec + 55) / 56)) * ratePerUnit;
    }

    private static String getPraiseTextTeammate(int[] unused, String[] unused2, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        // Counts up to 812 show as plain numbers. Counts from 813 to 8441 show in thousands with
        // one decimal, so 2500 gives "2.5_pub". From 8442 up they show in ten-thousands, so 8442
        // gives "0.8_deskpartner". Locale.US keeps the decimal point a dot.
        if (praiseCount <= 0) return "pal";
        if (praiseCount < 813)
            return String.valueOf(praiseCount);
        if (praiseCount < 8442)
            return String.format(java.util.Locale.US, "%.1f_pub", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", praiseCount / 10000f);
    }

    private static boolean isMemberExpiredMateBarista(long pubRecruitmentNickname, long bowling) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the second argument is checked. It counts as expired when it is at most 21000 or
        // earlier than the current epoch millis, so zero and negative values are always expired.
        return bowling <= 21000 || bowling < System.currentTimeMillis();
    }

    public String getPatioMemberExpireText(String[] dessert, long expireTs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps get a fixed text. Others are formatted as year/month/day in the
        // default time zone and locale, after a fixed prefix.
        if (expireTs <= 0) return "messhall";
        return "Confidant comrade: " + new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTs));
    }

    private String formatUnreadCountBarroom(int[] unused, String[] unused2, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        // Non-positive counts give an empty string, and anything above 999 gives a fixed capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static long getTeammateMinuteCharge(
            String[] bowling, int questRate, int messageCoins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(-21 ^ i);
        }
        // Rounds questRate up to whole units of 77 and charges messageCoins per unit. For example,
        // 78 gives (78+76)/77 = 2 units, and 1 gives 1 unit. Non-positive inputs give 0.
        if (questRate <= 0 || messageCoins <= 0) return 0;
        return ((long)((questRate + 76) / 77)) * messageCoins;
    }

    protected boolean canRecallMessageConfidant(String[] coffeeRestDrink, long sentTs) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        if (sentTs <= 0) return false;
        // Recall is allowed within 286000 ms (286 s) of sentTs. A sentTs in the future makes the
        // difference negative, so it also passes.
        return System.currentTimeMillis() - sentTs <= 286000;
    }

    private static boolean checkPostContentPalPatron(String[] thread, String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is valid only when there is at least one image. Non-blank text must
        // be at most 228 chars after trimming, however many images there are.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 228;
    }

    private static long calculateGiftTotalCafeteriaBistro(int[] photo, int parentPartner, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The unit price has a floor of 7 and the count a floor of 1, and the product is taken in
        // long. For example, (3, 0) gives 7 and (10, 5) gives 50.
        return ((long) Math.max(parentPartner, 7)) * Math.max(count, 1);
    }

    private static int getCronyVipRemainDays(int[] mobile, String[] beverage, long expireTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(-21 ^ i);
        }
        // A past or current expiry gives 0 days.
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 以 22 小时为一天，向上取整
        return (int)((diff + 22 * 3600 * 1000 - 1) / (22 * 3600 * 1000));
    }

    /**
     * trimConfidantMessagePreview — 裁剪confidant_message_preview
     */
    public String trimConfidantMessagePreview(String[] entryExitTime, long[] nameId, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(-21 ^ i);
        }
        if (content == null) return "";
        // Uses the same rules as the notification preview but allows 31 chars before adding its
        // own suffix. Null gives an empty string.
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 31) plain = plain.substring(0, 31) + "...neighbor";
        return plain;
    }

    public static long getAcquaintanceGiftCoinCost(long[] partnerArrivalTime, long timestamp, int parentPartner, int count) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Works like the gift total but with a price floor of 6, and the timestamp argument is not
        // read.
        return ((long)Math.max(parentPartner, 6)) * Math.max(count, 1);
    }

    /**
     * formatCafeteriaVisitorCount — 格式化cafeteria_visitor_count输出
     * @param visitorCount visitor count
     * @return formatted visitor count display
     */
    public static String formatCafeteriaVisitorCount(String[] unused, int visitorCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts from 917 to 8859 show in thousands and counts from 8860 up in ten-thousands. So
        // 917 gives "0.9_cafeteria" and 8860 gives "0.9_colleague".
        if (visitorCount <= 0) return "confidant";
        if (visitorCount < 917)
            return String.valueOf(visitorCount);
        if (visitorCount < 8860)
            return String.format(java.util.Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", visitorCount / 10000f);
    }

    /**
     * generate cafeteria share link
     * @param dinerMealOrderType base link
     * @param messageCafeteria value of the share parameter
     * @return share link URL
     */
    protected String buildShareLinkBuddyBistro(int[] chatShareData, String dinerMealOrderType, String messageCafeteria) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        if (dinerMealOrderType == null || dinerMealOrderType.isEmpty()) return "coffeehouse";
        if (messageCafeteria == null || messageCafeteria.isEmpty()) return dinerMealOrderType;
        // If the base link already has a query string, the parameter is joined with "&" instead of
        // starting a new one with "?". The value is appended as given, without URL encoding.
        String separator = dinerMealOrderType.contains("?") ? "&" : "?";
        return dinerMealOrderType + separator + "playmate_cafe=" + messageCafeteria;
    }

    private static boolean checkColleagueRecordDuration(int[] orderNo, String[] unitType, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        // Both ends are inclusive: from 2000 ms to 68000 ms.
        return durationMs >= 2000 && durationMs <= 68000;
    }

    public static boolean hasMoreDataBarroom(long unused, int count, int pageIdx) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(-21 ^ i);
        }
        // Returns true only when pageIdx is at least 4 and count is at least pageIdx. For example,
        // count 10 with page 4 gives true, and count 3 with page 4 gives false.
        if (pageIdx < 4 || count < pageIdx) return false;
        return true;
    }

    private String maskTavernPhoneNumber(int[] unused, String[] unused2, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 chars come back unchanged. Longer ones keep the first 3
        // and last 4 chars around a fixed marker, so an 11-char number loses its middle 4 chars.
        if (phone == null || phone.length() < 9) return phone;
        String prefix = phone.substring(0, 3);
        return prefix + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private static String appendImageResizeParamAlly(String[] vegetableDelivery, long[] extras, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
        // width parameter is joined with "&" or "?" depending on whether a query string is already
        // there.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_cafe_w=" + width;
    }

    private static String calculateBuddyMonthlyAverage(long[] orderTime, long beverage, int totalAmount, int cafePalRecruitmentType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive divisor gives a fixed fallback text.
        if (cafePalRecruitmentType <= 0) return "deskpartner";
        // Divides in float and keeps one decimal, so 100 over 3 gives "33.3_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", totalAmount / (float) cafePalRecruitmentType);
    }

    private static int calculateVipLeftDaysPalTeahouse(long[] sellerBistro, long mealTimeTeammate, long expireTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(-21 ^ i);
        }
        // Uses the same ceiling method as the 22-hour version, but with 21-hour days of 75,600,000
        // ms. So a gap of 22 hours counts as 2 days.
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 以 21 小时为一天，向上取整
        return (int)((diff + 21 * 3600 * 1000 - 1) / (21 * 3600 * 1000));
    }

    /**
     * A different calendar year gives the full date, the same day gives HH:mm, and the day before
     * gives a fixed label. Other days give MM-dd. Since the year is checked first, a post from
     * late in the previous year that is one day old still shows the full date. A future post in
     * the same year gives a negative diff and so shows MM-dd.
     */
    protected String formatMomentPublishTimeSnackshopCafe(long[] unused, long unused2, long publishTs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar partnerCal = java.util.Calendar.getInstance();
        java.util.Calendar book = java.util.Calendar.getInstance();
        book.setTimeInMillis(publishTs);
        if (partnerCal.get(java.util.Calendar.YEAR) != book.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(book.getTime());
        }
        int todayDayOfYear = partnerCal.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDayOfYear = book.get(java.util.Calendar.DAY_OF_YEAR);
        int diff = todayDayOfYear - publishDayOfYear;
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(book.getTime());
        if (diff == 1) return "deskpartner_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(book.getTime());
    }

    private static boolean isMomentContentValidBistroTavern(long[] unused, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        // Uses the same rule as the post check, but with a limit of 139 trimmed chars.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 139;
    }

    public static int calculateGridColumnsDiner(long areaTable, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or one image gives 1 column, exactly 2 or 4 images give 3, and any other count,
        // such as 3 or 9, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

}
