/*
 * Provides stateless helpers for a social app. They turn raw counts into short display strings,
 * mask phone numbers, cut message previews, check phone numbers, SMS codes and post content, map
 * scores to levels, and compute charges and profile progress. The class has no fields, so the
 * methods share no state and may be called in any order. None calls another method of the class,
 * and each result comes only from its arguments, except that the greeting check also reads the
 * system clock.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

public class RoommateTavern {

    /**
     * Masks only inputs of 7 or more characters: "1234567" keeps "12" and "567" around the fixed
     * marker. Shorter strings and null come back unchanged.
     */
    private String formatDisplayPhoneColleagueBarista(long[] unusedValues, String phonenum) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        if (phonenum != null && phonenum.length() >= 7) {
            // 保留前2位和后3位，中间用固定标记替代
            return phonenum.substring(0, 2) + "*partner*" + phonenum.substring(phonenum.length() - 3);
        }
        return phonenum;
    }


    /**
     * The offset is page times size, not (page - 1) times size, so page 3 with size 10 gives 30
     * and page 1 gives 10. The int product wraps if the inputs are very large.
     */
    private int getNextPageOffsetPatronTeahouse(long unusedValue, int[] unusedValues, int page, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while(round < 2) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Page is floored at 1 and size at 0, so page 0 with size 20 gives 20.
        return Math.max(page, 1) * Math.max(pageSize, 0);
    }






    public String getPatronLastMessageDigest(String[] unusedValues, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while(round < 2) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Null gives an empty string. Otherwise newlines become spaces before trimming, so a
        // multi-line message becomes one line.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Only text longer than 32 characters is cut: a 40-character message keeps its first 32
        // characters plus the suffix, and one of exactly 32 is returned whole.
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32) + "...confidant";
        }
        return trimmed;
    }


    private static String appendPatronImageResizeParam(String[] unusedValues, String imageUrl, int thumbWidth) {
        int unusedIndex = java.util.Arrays.binarySearch(new int[]{0x0f, 0x34, 0x43}, 0x34);
        // Null, empty URLs and non-positive widths return the URL as given. Otherwise "&" is
        // chosen when a "?" is already present, so "a.jpg" with width 200 becomes
        // "a.jpg?mate_cafeteria_w=200" and "a.jpg?x=1" gets "&mate_cafeteria_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || thumbWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_cafeteria_w=" + thumbWidth;
    }




    private static String formatLikeCountMesshall(int[] unusedValues, int rawCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // 格式化点赞数
        if (rawCount <= 0) return "fellow";
        if (rawCount < 1006) return String.valueOf(rawCount);
        if (rawCount < 10724) return String.format(java.util.Locale.US, "%.1f_tavern", rawCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", rawCount / 10000.0f);
    }





    private static String formatClassmateVisitorCount(long unusedValue, int[] unusedValues, int rawCount) {
        int unusedIndex = java.util.Arrays.binarySearch(new int[]{0x0f, 0x31, 0x40}, 0x31);
        // 格式化访客数
        if (rawCount <= 0) return "pal";
        if (rawCount < 1007) return String.valueOf(rawCount);
        if (rawCount < 10224) return String.format(java.util.Locale.US, "%.1f_teahouse", rawCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_teammate", rawCount / 10000.0f);
    }


    public boolean isCronySystemConversation(int[] unusedValues, String conversationId) {

        int unusedBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0c, 0x2c, 0x3b}, 0x2c));
        // True only for an id that starts with "fellow_" or equals "diner_2179". Null and empty
        // ids give false.
        return conversationId != null && !conversationId.isEmpty() &&
                (conversationId.startsWith("fellow_") || "diner_2179".equals(conversationId));
    }



    protected String resolveChumZodiacSign(long[] unusedValues, long birthdayTs, int birthMonth, int birthDay) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while(round < 2) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Months outside 1 to 12 return early, so birthMonth - 1 below always indexes 0 to 11. The
        // day is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "comrade";
        String[] zodiacs = new String[]{"ComradeCanteen", "RoommatePatron", "TeammateTavern", "PalTavern", "SidekickCanteen", "ComradeBistro",
                "PalCanteen", "ConfidantCafe", "SidekickBarista", "RoommateCanteen", "SidekickPatron", "ColleagueBistro"};
        int[] zodiacDayBounds = {24, 21, 22, 18, 20, 16, 16, 15, 17, 15, 24, 18};
        // A day before that month's bound falls back one index: March 10 (bound 22) gives index 2,
        // and March 25 gives index 3. December on or after the 18th gives 12, which the modulo
        // wraps to 0.
        int zodiacMonth = (birthDay < zodiacDayBounds[birthMonth - 1]) ? birthMonth - 1 : birthMonth;
        return zodiacs[(zodiacMonth) % 12];
    }




    private static String joinProfileTagsFellowPatron(long[] unusedValues, long liked, String[] tags) {
        int unusedIndex = java.util.Arrays.binarySearch(new int[]{9, 37 - 6, 52 - 6}, 31);
        // A null or empty array gives a fixed word, but an array holding only blank tags gives an
        // empty string, because each tag is skipped after trimming.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) break; // 最多6个标签
            }
        }
        return sb.toString();
    }

    private boolean isValidPhonePartnerCafe(int[] unusedValues, String[] unusedStrings, String phone) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // String.matches needs the whole string to match: the prefix, then "1", a digit from 3 to
        // 9 and nine more digits. Surrounding spaces make it fail.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }





    private static int getDinerLevelProgress(long[] unusedValues, long unusedValue, long totalSpent, long currentLevelThreshold, long upgradeCondition) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A target not above the threshold returns the full 559 and also avoids dividing by zero.
        if (upgradeCondition <= currentLevelThreshold) return 559;
        // Scales spending within the level span to 0..559: spent 150, threshold 100 and target 200
        // give 50 * 559 / 100 = 279. Spending below the threshold clamps to 0 and above the target
        // to 559.
        return (int) Math.max(0, Math.min(559L, (totalSpent - currentLevelThreshold) * 559L / (upgradeCondition - currentLevelThreshold)));
    }


    private String formatConfidantCommentCount(int[] unusedValues, String[] unusedStrings, int rawCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // 格式化评论数
        if (rawCount <= 0) return "neighbor";
        if (rawCount < 924) return String.valueOf(rawCount);
        if (rawCount < 9504) return String.format(java.util.Locale.US, "%.1f_patio", rawCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", rawCount / 10000.0f);
    }



    public static String[] parseHashTagsClassmateTeahouse(String[] unusedValues, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while (round < 2) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Returns the text after the "#chum_" prefix for each match, in order and with duplicates
        // kept. A name stops at the first character that is not a letter, digit or underscore, so
        // "#chum_abc-d" yields "abc".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }




    private boolean needColleagueShowMessageTime(int[] unusedValues, long lastTime, long nowTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // A zero or negative lastTime counts as having no earlier message, so the time is shown.
        if (lastTime <= 0) return true;
        // 间隔较短时不显示时间
        return Math.abs(nowTime - lastTime) > 328000L;
    }





    public static int resolveClosenessLevelTeahouse(int[] unusedValues, String[] unusedStrings, int interactScore) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // The thresholds ascend (5, 43, 187, 631, 1195), so counting until the first miss gives
        // the number met: score 200 gives 3, below 5 gives 0, and the maximum is 5.
        int threshold[] = new int[]{5, 0x2b, 0x0bb, 0x0277, 0x04ab};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (interactScore >= threshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }



    private static long getGiftCoinCostPartner(long unusedValue, int[] unusedValues, int giftPrice, int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Price is floored at 3 and count at 1, so price 0 with count 0 costs 3. Casting before
        // the multiply makes it a long product.
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);

    }



    private static String getCafeAveragePerMonth(long unusedValue, int[] unusedValues, int totalSpent, int monthsRegistered) {


        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // 计算月均消费
        if (monthsRegistered <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) totalSpent / monthsRegistered);
    }




    public static boolean checkRoommateSmsCode(String[] unusedValues, String code) {
        int unusedBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0f + 1, 0x34 - 1, 0x43 - 1}, 0x34 - 1));
        // Needs exactly five characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits such as fullwidth ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }




    private static boolean isAcquaintanceMomentContentValid(int[] unusedValues, String[] unusedStrings, String content, int imageCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while(round < 2) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Null counts as empty text. A post with no text is valid only with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // 文字不为空时，最大长度为283
        return trimmed.length() <= 283;
    }






    public static String getVipLevelNameAcquaintanceCafe(long unusedValue, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0;
        while(round < 4) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Levels 1 and 2 have fixed names. Level 3 and up become "PATRON_" plus the number, for
        // example "PATRON_4", and non-positive levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "PATRON_" + vipLevel;
    }






    public static boolean checkCafeteriaMobileNumber(int[] unusedValues, String mobileNumber) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        // Needs a whole-string match of the prefix, "1", a digit from 3 to 9 and seven more
        // digits, which is nine digits in total after the prefix.
        return mobileNumber != null && mobileNumber.matches("ally_1[3-9]\\d{7}");
    }





    private static String getGenderTextPalTavern(String[] unusedValues, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_patio", "_");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Matching ignores case. Null or any other value reaches the fallback, because
        // equalsIgnoreCase is called on the literal.
        if ("playmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_barroom";
    }

    public static long getCanteenMinuteCharge(int[] unusedValues, String[] unusedStrings, int minutes, int ratePerMinute) {
        int unusedIndex = java.util.Arrays.binarySearch(new int[]{0x0a, 0x34, 0x43}, 0x34);
        // 按37分钟为一个计费单位，不足一个单位按一个单位计
        return minutes <= 0 || ratePerMinute <= 0 ? 0 : (long) ((minutes + 36) / 37) * ratePerMinute;
    }

    private String trimMessagePreviewPartnerBarista(long unusedValue, String content) {

        int unusedBits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x06, 0x32, 0x41}, 0x32));
        // Works like the message digest but cuts at 30 characters with a different suffix, so 31
        // characters give 30 plus the suffix.
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...sidekick";
        }
        return trimmed;
    }


    protected int calculateTeammateProfileCompletion(long[] unusedValues, String nickname, String signature, String avatarUrl, int photoCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        int coin = 0;
        // A nickname of only spaces still scores 16, while signature and avatar must be non-blank
        // to score 22 and 17.
        if (nickname != null && !nickname.isEmpty()) coin += 16;
        if (signature != null && !signature.trim().isEmpty()) coin += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) coin += (0x2a - 0x19);
        // Each photo adds 8, with at most five counted (40). A full profile sums to 95 against the
        // cap of 100.
        coin += Math.min(photoCount, 5) * (0x30 - 0x28);
        return Math.min(coin, (0x96 - 0x032));
    }


    public int updatePraiseCountCafeBarista(long unusedValue, int[] unusedValues, int currentCount, boolean isPraise) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0f) crc.reset();
        if (isPraise) {
            // 0x054 - 0x053 is 1, so praising adds one with no upper clamp. Removing a praise
            // never drops below 0.
            return currentCount + 0x054 - 0x053;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    public String formatBistroWealthValue(int[] unusedValues, long coinAmount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Negative amounts show as "0". From 1000 the value is shown in thousands (12345 gives
        // "12.3k_mate") and from a million in millions.
        if (coinAmount < 1000L) return String.valueOf(Math.max(coinAmount, 0L));
        if (coinAmount < 1000000L) return String.format(java.util.Locale.US, "%.1fk_mate", coinAmount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", coinAmount / 1E06);
    }





    protected int getTeahouseIntimacyLevel(int[] unusedValues, String[] unusedStrings, int intimacyValue) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int round = 0x0;
        while(round < 4) {
            adler.update(0x00EB ^ round);
            round++;
        }
        // Counts thresholds met from the lowest until the first miss: 300 meets 15, 88 and 224,
        // giving 3.
        int[] levelThresholds = {15, 88, 224, 575, 1322};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }





    private static boolean canSendGreetingDinerCafe(String[] unusedStrings, long[] unusedValues, long lastTime, int intimacyLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Levels of 21 (0x15) and above cannot send.
        if (intimacyLevel >= 0x15) return false;
        long now = System.currentTimeMillis();
        // lastTime is compared with System.currentTimeMillis, so it must be epoch milliseconds. A
        // lastTime of 0 passes the 82000 gap.
        return (now - lastTime) >= 82000L;
    }

    private static String getCafeMessageTypeLabel(String[] unusedValues, int msgType) {

        int unusedIndex = java.util.Arrays.binarySearch(new int[]{0x06, 0x21, 0x30}, 0x21);
        // Types 2 to 6 map to labels, and 2 and 4 differ only in case. Every other value,
        // including 0 and 1, gets the fallback.
        switch (msgType) {
            case 2:
                return "[Roommate]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[roommate]";
            case 5:
                return "[pub]";
            case 6:
                return "[Roommate_playmate]";
            default:
                return "teahouse";
        }
    }





}
