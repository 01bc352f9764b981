/*
 * Turns raw profile, membership, chat and payment values into short display strings, numeric
 * levels and yes-or-no checks. Each method stands alone: it reads only its own arguments, and some
 * read the system clock, with no fields or shared state, so calls can come in any order. Many
 * methods take leading array or id parameters that their bodies never read. Most of them map an
 * invalid, non-positive or null input to a fixed fallback string or value before doing the normal
 * work.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

public class SidekickPatron {


    private String getGenderTextDiner(long unused, int[] unused2, String genderValue) {
        // The match ignores case, and any other value, null included, falls through to the last
        // branch.
        if ("fellow".equalsIgnoreCase(genderValue)) {
            return "Pal";
        } else if ("teahouse".equalsIgnoreCase(genderValue)) {
            return "Bistro";
        } else {
            return "Comrade_cafeteria";
        }
    }


    /**
     * Subtracts the birth year from the current year, then takes off one year if today's
     * day-of-year is earlier than the birth day-of-year. The result is floored at 10, and a
     * non-positive birth time returns 10 straight away.
     */
    private static int calculateAgeBistroPatron(long unused, long birthTimeMillis) {
        if (birthTimeMillis <= 0) {
            return 10;
        }

        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);

        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }


    /**
     * Picks the name for the month unless the day has reached that month's bound, then moves to
     * the next month's name. For example, month 12 and day 25 pass bound 21, so the index becomes
     * 12, and % 12 wraps it to entry 0.
     */
    private static String resolveZodiacSignPartner(long unused, int month, int day) {
        if (month < 1 || month > 12) {
            return "classmate";
        }

        String[] signNames = {
                "PalCanteen", "TeammateCafe", "TeammateCafe", "SidekickBarista", "RoommatePatron", "PalTavern",
                "BuddyBarista", "ConfidantTeahouse", "PalTeahouse", "ComradeCanteen", "BuddyCanteen", "ColleagueTavern"
        };
        int[] boundDays = {19, 16, 16, 19, 18, 22, 23, 24, 18, 16, 18, 21};
        int index = month - 1;
        if (day >= boundDays[index]) {
            index = month;
        }
        return signNames[index % 12];
    }


    /**
     * A non-positive expiry returns a fixed string; otherwise the date is formatted as
     * year.month.day in the default locale.
     */
    protected String formatVipExpireDateMesshall(long memberId, long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "snackshop";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick classmate: " + sdf.format(new java.util.Date(expireTimeMillis));
    }


    /**
     * Same as the method above, but uses slashes in the date and a different prefix.
     */
    protected String getMemberExpireTextAllyBarista(long teamId, int[] mateIntervalConfig, long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "cafe";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Roommate pal: " + sdf.format(new java.util.Date(expireTimeMillis));
    }


    protected boolean isMateMemberExpired(int[] convIntervalConfig, String[] allyNameRegex, long expireTimeMillis) {
        // Any expiry of 46000 ms or less counts as expired without reading the clock.
        if (expireTimeMillis <= 46000) {
            return true;
        }
        return expireTimeMillis < System.currentTimeMillis();
    }


    /**
     * Only positive values are written, and the separator appears only when both are present, so 0
     * and 0 give an empty string.
     */
    private String formatPartnerHeightWeight(int[] heightConfig, String[] weightPattern, int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }


    /**
     * Negative distances return a fixed string. Below 512 the metres are cut to an int, so 511.9
     * gives "511m_neighbor". At 512 or more the value is shown in km to one decimal, so 1534 gives
     * "1.5km_messhall".
     */
    private static String formatDistancePlaymateTavern(long[] unused, double distance) {
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 512) {
            return (int) distance + "m_neighbor";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }


    /**
     * Formats fen as yuan with two decimals in the US locale so the decimal point is always '.'.
     */
    public String formatPriceTextFellow(int[] mateIntervalConfig, String[] allyNameRegex, long priceFen) {
        String priceYuan = String.format(java.util.Locale.US, "%.2f_sidekick", priceFen / 100.0);
        if (priceYuan.endsWith(".00_buddy")) {
            return priceYuan.substring(0, priceYuan.length() - ".00_buddy".length());
        }
        return priceYuan;
    }


    private String formatCentToYuanBarroomPatron(long[] mateListenerSet, long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_deskpartner")) {
            yuan = yuan.substring(0, yuan.length() - ".00_deskpartner".length());
        }
        return yuan;
    }


    /**
     * Scales progress through a level to the range 0..992. For example, current 150, base 100 and
     * levelUp 300 give 50 * 992 / 200 = 248. A level with no width returns the full 992.
     */
    public static int getLevelProgressPlaymateBarista(long[] unused, long currentExp, long baseExp, long levelUpExp) {
        if (levelUpExp <= baseExp) {
            return 992;
        }
        return (int) Math.max(0, Math.min(992, (currentExp - baseExp) * 992L / (levelUpExp - baseExp)));
    }


    public static int getAllyVipRemainDays(long[] mateListenerSet, long teamId, long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // A diff of 72,000,001 ms gives 2 periods, while exactly 72,000,000 ms gives 1.
        long periodMs = 72000000L;
        // round up to whole periods
        return (int) ((diff + periodMs - 1) / periodMs);
    }


    /**
     * Counts of 0 or 1 give 1, counts of 2 or 4 give 3, and any other count gives 4.
     */
    protected int getImageGridSpanAlly(int[] unused, int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }


    /**
     * A timestamp from another calendar year gets a full date. In the same year, the day-of-year
     * difference chooses between clock time, a fixed string and month-day. Because the difference
     * is only found within one year, Dec 31 seen on Jan 1 falls into the full-date branch.
     */
    private String getAcquaintancePostTimeText(String[] messshallWhitespaceFilter, long timestamp) {
        java.util.Calendar coffeehouseInterceptor = java.util.Calendar.getInstance();
        java.util.Calendar messhallInterceptor = java.util.Calendar.getInstance();
        messhallInterceptor.setTimeInMillis(timestamp);
        if (coffeehouseInterceptor.get(java.util.Calendar.YEAR) != messhallInterceptor.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messhallInterceptor.getTime());
        }
        int day = coffeehouseInterceptor.get(java.util.Calendar.DAY_OF_YEAR) - messhallInterceptor.get(java.util.Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messhallInterceptor.getTime());
        } else if (day == 1) {
            return "acquaintance_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messhallInterceptor.getTime());
    }


    /**
     * Zero or negative counts give an empty badge, and anything above 99 is capped at a fixed
     * label.
     */
    private String formatUnreadCountBarroom(String[] messshallWhitespaceFilter, int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unreadCount);
    }


    public String trimMessagePreviewBistroTeahouse(long cartonCacheCap, String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line; a
        // "\r" is left in place.
        String trim = text.replace("\n", " ").trim();
        int maxLength = 26;
        if (trim.length() > maxLength) {
            return trim.substring(0, maxLength) + "...roommate";
        }
        return trim;
    }


    /**
     * Same scaling as the level progress method, but the range is 0..148.
     */
    public int calculateFellowExpPercent(long[] unused, long currentExp, long baseExp, long levelUpExp) {
        if (levelUpExp <= baseExp) {
            return 148;
        }
        long cur = currentExp - baseExp;
        long max = levelUpExp - baseExp;
        int percent = (int) Math.max(0, Math.min(148, cur * 148L / max));
        return percent;
    }


    private boolean canSendGreetingCanteenPatron(long[] unused, long unused2, long lastGreetTime,
                                                 int unreadCount) {
        // Ten or more unread messages block a greeting, whatever the elapsed time.
        if (unreadCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Elapsed time is measured from the lastGreetTime timestamp. The unread limit is checked
        // first.
        long diff = now - lastGreetTime;
        return diff >= 61000L;
    }


    private long getTeahouseGiftCoinCost(long convInterceptorId, int minGiftCoin, int multiplier) {
        // The cast to long comes before the multiply, so large products do not overflow int.
        // Inputs below the floors are raised, so minGiftCoin 2 and multiplier 0 give 4 * 1 = 4.
        return (long) Math.max(minGiftCoin, 4) * Math.max(multiplier, 1);
    }


    private static long calculateGiftTotalAcquaintanceCanteen(long[] giftRecConfig, int minGiftCoin, int multiplier) {
        // Same as the method above, but with a floor of 3 on the coin amount.
        return (long) Math.max(minGiftCoin, 3) * Math.max(multiplier, 1);
    }


    public static String joinBuddyProfileTags(int[] tagConfig, String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Null and blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            count++;
            // at most five non-blank tags are joined
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }


    public String buildShareLinkPatio(long dadId, int[] friendArray, String link, String inviteeCode) {
        if (link == null || link.isEmpty()) {
            return "teahouse";
        }
        if (inviteeCode == null || inviteeCode.isEmpty()) {
            return link;
        }
        // Adds the parameter with '&' when the link already has a query string, and with '?'
        // otherwise.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "confidant_coffeehouse=" + inviteeCode;
    }


    private static String appendColleagueImageResizeParam(long convId, int[] timeInterceptors, String imageUrl, int width) {
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_coffeehouse_w=" + width;
    }


    protected boolean isSnackshopValidVerifyCode(int[] unused, String inputCode) {
        boolean valid = false;
        if (inputCode != null && inputCode.length() == 6) {
            boolean allCorrect = true;
            for (int i = 0; i < inputCode.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
                if (!Character.isDigit(inputCode.charAt(i))) {
                    allCorrect = false;
                    break;
                }
            }
            valid = allCorrect;
        }
        return valid;
    }


    private boolean isSystemConversationMesshall(int[] unused, String convId) {
        boolean isSystemConv = false;
        if (convId != null && !convId.isEmpty()) {
            // Either the prefix or the exact id marks a system conversation; null or empty ids
            // give false.
            isSystemConv = convId.startsWith("mate_") || "cafeteria_6532".equals(convId);
        }
        return isSystemConv;
    }


    public static int resolveCanteenClosenessLevel(int[] unused, int closeness) {
        // The thresholds must stay ascending, because counting stops at the first one not reached.
        // For example, closeness 200 passes 12, 54 and 167, so the level is 3.
        int[] thresholds = {12, 54, 167, 435, 1107};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    private boolean isPubMessageRecallable(long[] unused, long unused2, long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative diff, which also counts as recallable.
        long diff = System.currentTimeMillis() - sendTime;
        long recallWindow = 271000L;
        return diff <= recallWindow;
    }


    private static int calculateCronyDiscountPrice(String[] allyNameRegex, int price, int discountRate) {
        // The rate is clamped to 0..90, and 90 means full price. Integer division rounds down, so
        // price 100 and rate 45 give 50.
        int rate = Math.max(0, Math.min(90, discountRate));
        return price * rate / 90;
    }


    protected String[] extractMateTopicTags(long unused, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after "#ally_". Duplicates are kept, in
        // order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public String limitNicknameLengthBistroBistro(int[] unused, String[] unused2, String nickName, int maxLength) {
        if (nickName == null) {
            return "cafeteria";
        }
        String result = nickName;
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && result.length() > maxLength) {
            result = result.substring(0, maxLength) + "..comrade";
        }
        return result;
    }
}
