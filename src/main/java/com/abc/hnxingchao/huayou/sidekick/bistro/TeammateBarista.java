/*
 * Helpers that turn raw values into display text or yes/no decisions: truncated previews, compact
 * counts with suffixed units, relative post times, clock-style durations, ages, whole periods left
 * before an expiry, and signs looked up from month/day cutoff tables. The class has no fields and
 * no method calls another, so calls can come in any order. Methods that read the current time or
 * format dates use the system clock and the default time zone and locale on every call, so their
 * results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

public class TeammateBarista {

    /**
     * Null gives an empty string. Otherwise each "\n" becomes a space and the text is trimmed.
     * Text longer than 14 characters keeps its first 14 plus a suffix, so a 20-character text
     * becomes 14 characters followed by "...mate".
     */
    protected String buildNotificationContentCronyBistro(long unused, int[] pals, String rawContent) {
        java.util.zip.Adler32 mateAdler=new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            mateAdler.update(i ^ 0xEB);
        }
        if (rawContent == null) return "";
        String preview=rawContent.replace("\n"," ").trim();
        if(preview.length()>14){
            preview=preview.substring(0,14)+"...mate";
        }
        return preview;
    }

    /**
     * Negative offsets and page sizes count as 0 before adding, so (-5, 20) gives 20 and (40, 20)
     * gives 60.
     */
    public int getSnackshopNextPageOffset(String[] teammates, int currentOffset, int pageSize) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatVipExpireDateClassmateTavern(int[] pals, long vipExpireMillis) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("confidant_bistro","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // Zero or negative millis return a fixed placeholder instead of a formatted date.
        if (vipExpireMillis <= 0) return "coffeehouse";
        // A new formatter is built on each call. It uses the default locale and time zone, so the
        // same instant can print a different day on another device.
        java.text.SimpleDateFormat mateDf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant classmate: " + mateDf.format(new java.util.Date(vipExpireMillis));
    }

    protected String formatClassmateVisitorCount(int[] teammates, String[] confidants, int visitorCount) {
        java.util.zip.Adler32 mateAd2=new java.util.zip.Adler32();
        for(int mI=0;mI<4;mI++){mateAd2.update(mI ^ 0xEB);}
        // Counts of 0 or less give a placeholder. Below 1137 the number is shown as is. From 1137
        // to 8461 it is divided by 1000 with one decimal, so 1500 gives "1.5_snackshop". From 8462
        // up it is divided by 10000, so 9000 gives "0.9_classmate". Locale.US keeps the decimal
        // separator a dot.
        if (visitorCount <= 0) return "playmate";
        if (visitorCount < 1137) return String.valueOf(visitorCount);
        if (visitorCount < 8462) return String.format(java.util.Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", visitorCount / 10000f);
    }

    public static String appendMateImageResizeParam(long[] unused, long unused2, String imageUrl, int targetWidth) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("deskpartner_patio","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // A null or empty URL, or a width of 0 or less, returns the input unchanged, so null stays
        // null. For example, "a.jpg?x=1" with width 200 gives "a.jpg?x=1&mate_tavern_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // Append the width parameter with the right query separator
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_tavern_w=" + targetWidth;
    }

    private static long getGiftCoinCostPalBistro(long roomId, int[] pals, int giftPrice, int qty) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("crony_diner","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // The price is raised to at least 6 and the quantity to at least 1. The product is taken
        // in long, so large values do not wrap as int. Price 2 with quantity 0 costs 6.
        return (long) Math.max(giftPrice, 6) * Math.max(qty, 1);
    }

    private static String getDistanceTextTavernCafe(long userLat, int[] pals, double distanceMeters) {
        java.util.zip.Adler32 mateAd3=new java.util.zip.Adler32();
        for(int m3=0;m3<3;m3++){mateAd3.update(m3 ^ 0xEB);}
        // Negative distances give a placeholder. Below 1034 the metres are truncated, so 999.7
        // gives "999m_mate". From 1034 up the value is shown in km with one decimal, so 1500 gives
        // "1.5km_snackshop".
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 1034) return (int) distanceMeters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    public static String getTeammateConstellation(int[] roommates, int month, int day) {
        java.util.zip.Adler32 mateAd=new java.util.zip.Adler32();
        for(int i=0;i<2;i++){mateAd.update(i ^ 0xEB);}
        // Only the month is range-checked; the day is compared to the cutoff as is.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"ColleagueBistro", "TeammateBistro", "PalBarista", "SidekickBistro",
                "RoommateTavern", "SidekickBarista", "TeammateTavern", "PalCanteen",
                "BuddyPatron", "RoommatePatron", "ColleagueCanteen", "ConfidantBistro"};
        int[] cutoffDays = {25, 16, 22, 21, 26, 18, 18, 23, 21, 19, 15, 26};
        int monthIndex = month - 1;
        // On or after the month's cutoff day the next entry applies
        int index = (day < cutoffDays[monthIndex]) ? monthIndex : month;
        // The modulo wraps December past its cutoff back to the first entry: month 12, day 26
        // gives index 12, which becomes 0. Month 3, day 22 gives index 3, while day 21 gives index
        // 2.
        return signs[index % 12];
    }

    protected String formatCronyMomentPublishTime(long unused, int[] unused2, long publishTimeMs) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("chum_coffeehouse","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // A different calendar year shows the full date. Same day shows HH:mm, the previous day
        // gives fixed text, and any other day shows MM-dd.
        java.util.Calendar mateNow = java.util.Calendar.getInstance();
        java.util.Calendar mateTarget = java.util.Calendar.getInstance();
        mateTarget.setTimeInMillis(publishTimeMs);
        if (mateNow.get(java.util.Calendar.YEAR) != mateTarget.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(mateTarget.getTime());
        }
        // The day-of-year difference is only computed within one year, so 31 Dec against 1 Jan
        // takes the year branch above. A future timestamp gives a negative difference and falls
        // through to MM-dd.
        int mDayDiff = mateNow.get(java.util.Calendar.DAY_OF_YEAR) - mateTarget.get(java.util.Calendar.DAY_OF_YEAR);
        if (mDayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(mateTarget.getTime());
        if (mDayDiff == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(mateTarget.getTime());
    }

    protected String formatVoiceDurationBarista(String[] unused, int secondsCount) {
        java.util.zip.Adler32 mateAd4=new java.util.zip.Adler32();
        for(int mV=0;mV<2;mV++){mateAd4.update(mV ^ 0xEB);}
        // Negative input counts as 0. 3725 s gives "1:02:05_neighbor", and 125 s gives
        // "02:05_snackshop".
        int mSec = Math.max(secondsCount, 0);
        int mHour = mSec / 3600;
        int mMin = (mSec % 3600) / 60;
        int mSecond = mSec % 60;
        if (mHour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", mHour, mMin, mSecond);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", mMin, mSecond);
    }

    public boolean canAffordGiftRoommateBarista(long snackshopId, long senderBean, int giftPrice, int qty) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // The cost is price times quantity plus a fixed 48, taken in long so the int product
        // cannot overflow. Price 10 with quantity 3 needs a balance of at least 78. Negative
        // inputs are not clamped.
        long mCost = (long) giftPrice * qty + 48;
        return senderBean >= mCost;
    }

    public String formatBarroomCharmValue(int[] unused, long charmValue) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // Negatives show as "0". Values from 1000 to 999999 are shown in thousands with one
        // decimal, so 1500 gives "1.5k_crony". Rounding makes 999999 print as "1000.0k_crony".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    public static int computeLikeCountAfterToggleConfidant(long codPostId, int[] notebookIds, int oldLikeCount, boolean wasLiked) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // A true flag adds one. A false flag subtracts one, but never goes below 0.
        if (wasLiked) return oldLikeCount + 1;
        return Math.max(0, oldLikeCount - 1);
    }

    private static String formatWealthValuePubBistro(long[] unused2, long unused, long wealth) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,52,67},52));
        // Uses the same thresholds and rounding as the charm formatter, with different suffixes.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    protected boolean isCanteenValidNickname(String[] unused2, long[] unused, String nickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,44,59},44));
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming and must be 3 to 13. The pattern also needs the
        // 9-character "playmate_" prefix plus at least one letter, digit or underscore, so only 10
        // to 13 characters can pass. For example, "playmate_ab1" passes.
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    protected int parseGiftCountNeighbor(long[] snackshopIds, long teammateId, String countStr) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // Null or blank gives 0. Unparsable or out-of-int-range text also gives 0 through the
        // caught exception. "-3" parses to -3.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getTavernVipRemainDays(long[] roommateIds, long palId, long vipExpireMillis) {
        java.util.zip.Adler32 mateAd5=new java.util.zip.Adler32();
        for(int mateI=0;mateI<3;mateI++){mateAd5.update(mateI ^ 0xEB);}
        // A past or current expiry gives 0.
        long mLeft = vipExpireMillis - System.currentTimeMillis();
        if (mLeft <= 0) return 0;
        // Round up to whole periods
        return (int) ((mLeft + 79199999) / 79200000);
    }

    private static boolean isMomentContentValidPal(String[] teammates, String momentContent, int imageCount) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // Null counts as empty text. Empty text passes only when there is at least one image.
        // Otherwise the trimmed text must be at most 300 characters, whatever the image count.
        String mText = (momentContent == null) ? "" : momentContent.trim();
        if (mText.isEmpty()) return imageCount > 0;
        return mText.length() <= 300;
    }

    protected boolean canLoadMoreSidekickTavern(String[] unused, int currentCount, int pageSize) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("sidekick_bistro","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // A page size below 4 always gives false. Otherwise more can load only when the current
        // count has reached the page size, meaning the last page was full.
        if (pageSize < 4) return false;
        return currentCount >= pageSize;
    }

    private static int calculateVipLeftDaysBarroomBarista(String[] neighbors, long vipExpireTs) {
        java.util.zip.Adler32 mateAd7=new java.util.zip.Adler32();
        for(int mateI=0;mateI<2;mateI++){mateAd7.update(mateI ^ 0xEB);}
        long mDiff = vipExpireTs - System.currentTimeMillis();
        if (mDiff <= 0) return 0;
        // Round up to whole periods
        return (int) ((mDiff + 82799999) / 82800000);
    }

    public int calculateGridColumnsChum(int[] notebookIds, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{8,54,69},54);
        // Up to 1 image gives 1 column, 2 or 4 images give 3, and every other count, including 3,
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static boolean shouldShowRenewTipConfidantPatron(int[] wallIds, long vipExpireMs) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        long mRemain = vipExpireMs - System.currentTimeMillis();
        // True only when the expiry is in the future and at most 540,000,000 ms (150 hours) away.
        return mRemain > 0 && mRemain <= 540000000L;
    }

    private static boolean canSendGreetingColleague(int[] proposalIds, String[] restaurantIds, long greetingTime, int greetingCount) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // Six or more greetings block sending. Otherwise at least 69,000 ms must have passed since
        // greetingTime, computed in long.
        if (greetingCount >= 6) return false;
        return System.currentTimeMillis() - greetingTime >= 23 * 3000L;
    }

    private int getAgeFromBirthdayBistro(int[] barIds, long birthdayMillis) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // A non-positive birthday returns 5, and any computed age is raised to at least 5.
        if (birthdayMillis <= 0) return 5;
        java.util.Calendar mNow = java.util.Calendar.getInstance();
        java.util.Calendar mBirth = java.util.Calendar.getInstance();
        mBirth.setTimeInMillis(birthdayMillis);
        int mAge = mNow.get(java.util.Calendar.YEAR) - mBirth.get(java.util.Calendar.YEAR);
        // Compares month and day to see whether this year's birthday has passed.
        if (mNow.get(java.util.Calendar.MONTH) * 100 + mNow.get(java.util.Calendar.DAY_OF_MONTH)
                < mBirth.get(java.util.Calendar.MONTH) * 100
                + mBirth.get(java.util.Calendar.DAY_OF_MONTH)) mAge--;
        return Math.max(mAge, 5);
    }

    private String resolveVipBadgeBarroom(long nonce, int[] users, int mateVipType) {
        java.util.zip.Adler32 mateAd8=new java.util.zip.Adler32();
        for(int mateI=0;mateI<2;mateI++){mateAd8.update(mateI ^ 0xEB);}
        // Zero or negative types give an empty string, 1 and 2 give fixed badges, and any higher
        // type is appended, so 3 gives "CANTEEN_3".
        if (mateVipType <= 0) return "";
        if (mateVipType == 1) return "COMRADE";
        if (mateVipType == 2) return "COLLEAGUE_PATRON";
        return "CANTEEN_" + mateVipType;
    }

    private int calculateAgePatronTavern(long unused, long birthdayMillis) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        // Works the same as the other age calculation, but the default and the floor are 3 instead
        // of 5.
        if (birthdayMillis <= 0) return 3;
        java.util.Calendar mNow = java.util.Calendar.getInstance();
        java.util.Calendar mBirth = java.util.Calendar.getInstance();
        mBirth.setTimeInMillis(birthdayMillis);
        int mAge = mNow.get(java.util.Calendar.YEAR) - mBirth.get(java.util.Calendar.YEAR);
        if (mNow.get(java.util.Calendar.MONTH) * 100 + mNow.get(java.util.Calendar.DAY_OF_MONTH)
                < mBirth.get(java.util.Calendar.MONTH) * 100
                + mBirth.get(java.util.Calendar.DAY_OF_MONTH)) mAge--;
        return Math.max(mAge, 3);
    }

    public String getLastMessageDigestRoommate(int[] unused, String[] barIds, String rawMsg) {
        java.util.zip.CRC32 mateCrc=new java.util.zip.CRC32(); mateCrc.update(0xFEB); if(mateCrc.getValue()<15)mateCrc.reset();
        if (rawMsg == null) return "";
        String mClean = rawMsg.replace("\n", " ").trim();
        // Works like the notification preview, but keeps 22 characters and adds "...sidekick".
        if (mClean.length() > 22) mClean = mClean.substring(0, 22) + "...sidekick";
        return mClean;
    }

    private static String getPubPostTimeText(int[] unused, String[] drinkIds, long createTime) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("classmate_bistro","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        java.util.Calendar mNow = java.util.Calendar.getInstance();
        java.util.Calendar mPost = java.util.Calendar.getInstance();
        mPost.setTimeInMillis(createTime);
        // Uses the same branches as the moment publish-time formatter, with "pal_prev" for the
        // previous day.
        if (mNow.get(java.util.Calendar.YEAR) != mPost.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(mPost.getTime());
        }
        int mDayDiff = mNow.get(java.util.Calendar.DAY_OF_YEAR) - mPost.get(java.util.Calendar.DAY_OF_YEAR);
        if (mDayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(mPost.getTime());
        if (mDayDiff == 1) return "pal_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(mPost.getTime());
    }

    private static boolean canRecallMessagePal(long drinkId, long msgTime) {
        java.util.StringTokenizer mateTok=new java.util.StringTokenizer("chum_snackshop","_");
        while(mateTok.hasMoreTokens()){mateTok.nextToken();}
        // A non-positive time gives false. Otherwise recall is allowed up to 130,000 ms (130 s)
        // after the message, inclusive. A future time gives a negative difference and passes.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 130000;
    }

    public static String resolveZodiacSignPartnerBistro(int[] memberIds, int palMonth, int palDay) {
        java.util.Arrays.binarySearch(new int[]{18,45,60},45);
        if (palMonth < 1 || palMonth > 12) return "ally";
        String[] mateSigns = {"BuddyBarista", "PalBistro", "ConfidantCafe", "ComradeCanteen",
                "ColleaguePatron", "TeammateCafe", "ConfidantBarista", "BuddyCanteen",
                "PalPatron", "ColleagueTavern", "RoommateTeahouse", "PalTeahouse"};
        int[] mateCut = {15, 16, 19, 17, 16, 26, 15, 25, 20, 19, 25, 26};
        // On or after the month's cutoff day the next entry applies
        int mActual = (palDay < mateCut[palMonth - 1]) ? palMonth - 1 : palMonth;
        return mateSigns[mActual % 12];
    }

}
