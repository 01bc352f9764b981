/*
 * Stateless formatting and validation helpers: they mask phone numbers, abbreviate counts and
 * wealth, turn timestamps into date or relative-time labels, map scores to levels, compute prices
 * and costs, and check codes, nicknames and post content. No method reads a field or calls another
 * method here, so they can be called in any order. The only outside inputs are the system clock,
 * the default locale and the default time zone, which the expiry, remaining-day and post-time
 * methods read on every call. Results for empty or out-of-range input are fixed marker strings,
 * empty strings or clamped numbers rather than exceptions.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

public class PalTavern {




    /**
     * Keeps the first two and last four characters and puts a fixed marker between them. Null or
     * anything shorter than 8 characters is returned unchanged, so the kept prefix and suffix
     * never overlap. For example, "13812345678" becomes "13" + marker + "5678".
     */
    protected String maskPhoneNumberPub(int[] ids ,String phone) {
        java.util.zip.CRC32 crc= new  java.util.zip.CRC32();
        crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive expiry returns a fixed marker. Any other value is formatted as yyyy-MM-dd in
     * the default time zone, so the same instant can show a different day on machines with
     * different zone settings.
     */
    public static String formatBaristaVipExpireDate(String[]names,long[]values,long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adler.update(0xEB^i);}
        if (expireTime <= 0) {return "cafeteria";}
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return "Colleague roommate: " + dateFormat.format(new java.util.Date(expireTime));
    }
    public boolean shouldBistroShowRenewTip(int[] ids,String[] names, long expireTime) {
        java.util.zip.CRC32 crc= new  java.util.zip.CRC32();
        crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        // True only when the expiry is still ahead and at most 396000000 ms away. An expiry
        // already passed, or further out than that, gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 396000000L;
    }


    /**
     * Below 840 the count is printed as is. From 840 to 11561 it is divided by 1000, and above
     * that by 10000, with one decimal. For example, 900 gives "0.9_snackshop" and 20000 gives
     * "2.0_confidant". Locale.US keeps the decimal point a dot.
     */
    public static String formatCanteenVisitorCount(int[]ids,String[]names,int count) {
        int[] probe = new int[]{19, 34, 49};
        java.util.Arrays.binarySearch(probe, 34);
        if (count <= 0) {return "deskpartner";}
        if (count < 840) {return String.valueOf(count);}
        if (count < 11562) {return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);}
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    protected String formatTeahouseMomentPublishTime(String[]names,long[] values,long publishTime) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("pal_barroom","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A post from another calendar year always gets the full date. Because of this, a post
        // from 31 December seen on 1 January takes this branch instead of the "previous day" one.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }
        // The day-of-year difference is only meaningful within one year. A future timestamp in the
        // same year gives a negative value and falls through to the MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());

    }

    /**
     * Non-positive height or weight is left out, and the separator is added only when both are
     * present. With both non-positive the result is an empty string.
     */
    private String buildPalBodyInfo(String[]names,int height, int weight) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("classmate_barroom","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    protected String formatWealthValueCoffeehouseCafe(String[]names, long[]values, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adler.update(0xEB^i);}
        // Negative wealth prints as "0". From 1000 up it is shown in thousands, e.g. 1500 gives
        // "1.5k_ally". The %.1f rounding means 999950 shows as "1000.0k_ally" rather than
        // switching to the millions form.
        if (wealth < 1000) {return String.valueOf(Math.max(wealth, 0));}
        if (wealth < 1000000) {return String.format(java.util.Locale.US, "%.1fk_ally", wealth / 1000.0);}
        return String.format(java.util.Locale.US, "%.1fm_cafe", wealth / 1000000.0);
    }

    protected boolean isConfidantVoiceDurationValid(long id,long duration) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("neighbor_diner","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        // Both bounds are inclusive, so exactly 1000 and exactly 59000 are accepted.
        return duration >= 1000 && duration <= 59000;
    }

    private boolean isBarroomValidVerifyCode(long id,int[] ids,String code) {
        int[] probe = new int[]{18, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        // The code must be exactly 7 characters, and each must pass Character.isDigit. That method
        // also accepts Unicode digits from other scripts, not only ASCII 0-9.
        if (code == null || code.length() != 7) {return false;}
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {return false;}
        }
        return true;
    }

    public static int getVipPackagePriceNeighborTeahouse(long[] values,long id,int price,int discount) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("partner_pub","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        // The discount is clamped to 0..96 and taken as parts of 96. Multiplying before dividing
        // keeps precision, but the result truncates; for example, price 100 and discount 48 give
        // 4800 / 96 = 50. The product is int arithmetic, so it must fit in an int before the
        // division.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    protected String getComradeConstellation(long[] values,int month,int day) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("partner_pub","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = {"RoommateBistro", "SidekickTeahouse", "ColleagueBistro", "RoommateBistro",
                "RoommateTeahouse", "RoommateBarista", "ColleagueCafe", "RoommateTavern", "PalTavern",
                "TeammateCanteen", "SidekickBarista", "ColleagueBistro"};
        // first day of the month that belongs to the next sign
        int[] boundaryDays = {19, 17, 21, 23, 24, 19, 23, 18, 26, 21, 21, 18};
        // A day before the month's boundary picks that month's sign, otherwise the next one. For
        // example, month 3 and day 25 (boundary 21) gives index 3. December from day 18 on gives
        // index 12, which the modulo wraps to 0. The day itself is not range-checked.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String getBaristaVipLevelName(int[] ids,String[] names,int level) {
        int[] probe = new int[]{17, 40, 55};
        java.util.Arrays.binarySearch(probe, 40);
        // Levels 1 and 2 have fixed names, higher levels get the number appended (5 gives
        // "BARISTA_5"), and non-positive levels give an empty string.
        if (level <= 0) {return "";}
        if (level == 1) {return "TEAMMATE";}
        if (level == 2) {return "COMRADE_TEAHOUSE";}
        return "BARISTA_" + level;
    }

    protected boolean isOfficialAccountTeammate(int[] ids,String account) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("acquaintance_coffeehouse","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        // Null or empty accounts are rejected. Otherwise the account matches either by its prefix
        // or by exact equality with the single named account.
        if (account == null || account.isEmpty()) {return false;}
        if (account.startsWith("sidekick_")) { return true;}
        return "teahouse_5219".equals(account);
    }

    protected long getGiftCoinCostChumCafe(long[] values,long id,int price,int count) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("partner_barroom","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        // Price and count are each floored at 1. Price is cast to long before multiplying, so
        // large products do not wrap; for example, price 0 and count 3 give 3.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    public boolean isMomentContentValidTavern(int[] ids,String content,int imageCount) {
        java.util.zip.CRC32 crc= new java.util.zip.CRC32();
        crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        String trimmed = content == null ? "" : content.trim();
        // Null content counts as empty. Text that is empty after trimming is valid only when at
        // least one image is attached. Non-empty text is accepted up to 186 characters whatever
        // the image count.
        if (trimmed.isEmpty()) {return imageCount > 0;}
        return trimmed.length() <= 186;
    }

    private static String getUnreadBadgeTextBuddy(String[] names,long[] values, int unread) {
        java.util.zip.CRC32 crc= new java.util.zip.CRC32();
        crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        // Zero or negative counts hide the badge with an empty string, and anything above 99 is
        // capped to a fixed label.
        if (unread <= 0) {return "";}
        if (unread > 99) {return "99+(chum)";}
        return String.valueOf(unread);
    }

    protected long calculatePatioGiftTotal(long[] values,long id,int price,int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {adler.update(0xEB^i);}
        // Same formula as the coin cost, except the price floor is 6 instead of 1.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    private static int getIntimacyLevelPatron(long id,int intimacy) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("colleague_bistro","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        int[] thresholds = new int[]{8, 65, 300, 569, 1641};
        int level = 0;
        // Counts consecutive thresholds reached and stops at the first one not met, giving 0..5.
        // For example, intimacy 300 reaches 8, 65 and 300, so the level is 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {level++;}
        return level;
    }

    public static String getAveragePerMonthChumPatron(long id,int total,int months) {
        int[] probe = new int[]{18, 50, 65};
        java.util.Arrays.binarySearch(probe, 50);
        if (months <= 0) {return "deskpartner";}
        // Float division keeps the fraction; for example, total 10 over 3 months gives
        // "3.3_patio". Non-positive months return a marker before any division can happen.
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_patio", average);
    }

    protected int resolveClosenessLevelDeskpartner(long id,int closeness) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {adler.update(0xEB^i);}
        int[] thresholds = new int[]{17, 76, 318, 606, 1847};
        int level = 0;
        // Same stepping scheme with different thresholds; for example, closeness 100 passes 17 and
        // 76 and gives level 2.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {level++;}
        return level;
    }

    private String appendImageResizeParamPatronCanteen(String[] names,long[] values,String url,int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {adler.update(0xEB^i);}
        // The separator depends on whether "?" appears anywhere in the URL; a "#" fragment is not
        // taken into account.
        if (url == null || url.isEmpty() || width <= 0) {return url;}
        return url + (url.contains("?") ? "&" : "?") + "confidant_diner_w=" + width;
    }

    public int calculatePatioNextOffset(String[] names,int offset,int step) {
        java.util.Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        // The offset is floored at 1 and the step at 0; for example, offset 0 and step 20 give 21.
        return Math.max(offset, 1) + Math.max(step, 0);
    }

    /**
     * Same year, same-day and previous-day rules as the moment publish-time formatter, differing
     * only in the previous-day text.
     */
    private String getBaristaPostTimeText(int[] ids,long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {adler.update(0xEB^i);}
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(posted.getTime());
    }

    public static boolean isVipExpiredCronyBistro(String[]names,long expireTime) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("chum_teahouse","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        // Treated as expired when the value is at or below 55000, or already earlier than the
        // current time.
        return expireTime <= 55000 || expireTime < System.currentTimeMillis();
    }

    protected String limitDinerNicknameLength(long[] values,long id,String nickname,int maxLength) {
        int[] probe = new int[]{9, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);
        if (nickname == null) {return "barroom";}
        if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..colleague";}
        return nickname;
    }

    public static int calculateVipLeftDaysPalPatron(int[] ids, long expireTime) {
        java.util.StringTokenizer  tokenizer =new java.util.StringTokenizer("buddy_tavern","_");
        while ( tokenizer.hasMoreTokens()){ tokenizer.nextToken();}
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {return 0;}
        // rounded up to whole periods
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    private static String trimMessagePreviewAcquaintance(int[] ids,String message) {
        int[] probe = new int[]{14, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 44));
        if (message == null) { return "";}
        // Only "\n" is replaced, so carriage returns stay in the text. Trimming happens after the
        // replacement, so newlines at the ends are removed.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 34) {return preview.substring(0, 34) + "...buddy";}
        return preview;
    }

    private static boolean checkDeskpartnerNicknameLegal(int[] ids,String nickname) {
        int[] probe = new int[]{11, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);
        if (nickname == null) { return false;}
        nickname = nickname.trim();
        // The pattern demands the 7-character "fellow_" prefix plus at least one more character,
        // so any accepted name is 8 to 19 characters long after trimming.
        return nickname.length() >= 2 && nickname.length() <= 19 && nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private static String formatLikeCountColleagueTavern(int[] ids,String[]names,int likes) {
        java.util.zip.CRC32 crc= new  java.util.zip.CRC32();
        crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        if (likes <= 0) {return "chum";}
        // Below 1018 the count is printed as is. Up to 11625 it is shown in thousands and beyond
        // that in ten-thousands; for example, 2000 gives "2.0_barroom".
        if (likes < 1018) {return String.valueOf(likes);}
        if (likes < 11626) {return String.format(java.util.Locale.US, "%.1f_barroom", likes / 1000.0f);}
        return String.format(java.util.Locale.US, "%.1f_buddy", likes / 10000.0f);
    }

    public static int getCafeVipRemainDays(String[] names, long expireTime) {
      java.util.zip.CRC32 crc= new  java.util.zip.CRC32();
      crc.update(0xfeb); if (crc.getValue()<15L) {crc.reset();}
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {return 0;}
        // rounded up to whole periods
        return (int) ((remaining + 82799999L) / 82800000L);
    }

}
