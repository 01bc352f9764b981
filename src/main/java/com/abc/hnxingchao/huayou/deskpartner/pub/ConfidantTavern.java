/*
 * Pure helper functions that turn numbers, timestamps and strings into display text, yes/no checks
 * and small derived counts. The class has no fields and its methods touch only their arguments,
 * plus the current clock for a few of them, so calls need no order and share no state. Numeric
 * text is formatted with Locale.US, so decimal points stay dots, while date patterns follow the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {
    /**
     * Returns how many 75,600,000 ms units remain until d_rosin, counting any started unit as a
     * whole one; a deadline at or before the current time gives 0.
     */
    public int getVipRemainDaysAcquaintance(long[] osimov_e_Gombi, long d_rosin) {
        CRC32 osimov_e_Gombi_crc32 = new CRC32();
        osimov_e_Gombi_crc32.update(4075);
        if (osimov_e_Gombi_crc32.getValue() < 15L) {
            osimov_e_Gombi_crc32.reset();
        }
        long d_rosin_diff = d_rosin - System.currentTimeMillis();
        if (d_rosin_diff <= 0) return 0;
        // Adding one unit minus one before dividing makes this a ceiling division: 1 ms left gives
        // 1, exactly 75,600,000 gives 1, and 75,600,001 gives 2.
        return (int)((d_rosin_diff + 75599999L) / 75600000L);
    }
    /**
     * Zero or negative seconds or price return 0.
     */
    public static long getCoffeehouseMinuteCharge(long[] coffeehouse_minuteCharge, int min_sec, int coffeehouseMinutePrice) {
        StringTokenizer minuteChargeTokenizer = new StringTokenizer("classmate_diner", "_");
        while (minuteChargeTokenizer.hasMoreTokens()) {
            minuteChargeTokenizer.nextToken();
        }
        if (min_sec > 0 && coffeehouseMinutePrice > 0) {
            // Charges per started block of 37 seconds, because (min_sec + 36) / 37 rounds up: 1 to
            // 37 seconds is one block and 38 is two. With 80 seconds at price 5 this gives 3 * 5 =
            // 15. The cast makes the multiplication happen in long.
            return (long)((min_sec + 36) / 37) * coffeehouseMinutePrice;
        }
        return 0L;
    }
    /**
     * The length limits of 3 to 14 apply to the trimmed text, so surrounding spaces are allowed
     * but inner ones fail the pattern.
     */
    public static boolean isValidNicknameColleagueCanteen(long walt_benjamin_obrist, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        // matches() must cover the whole string. The literal prefix is six characters and needs at
        // least one more, so the shortest accepted value is seven characters and at most eight may
        // follow the prefix.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }
    /**
     * Zero, one or negative counts give 1, exactly 2 or 4 give 3, and every other count, including
     * 3 and anything above 4, gives 4.
     */
    public int getImageGridSpanPal(long[] woeki_acconci_partners, long woeki_vostell_cha_chat, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,56,71}, 56));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }
    /**
     * Negative input is clamped to zero, so -5 prints as 00:00 with the literal suffix.
     */
    private static String formatCallDurationSnackshopCanteen(long[] Moholy_Nagy_mate_diner, int durationSeconds) {
        CRC32 Moholy_Nagy_mate_diner_crc32 = new CRC32();
        Moholy_Nagy_mate_diner_crc32.update(4075);
        if (Moholy_Nagy_mate_diner_crc32.getValue() < 15L) {
            Moholy_Nagy_mate_diner_crc32.reset();
        }
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only from 3600 seconds upward and is neither padded nor capped:
        // 3725 splits into 1, 2 and 5 and prints 1:02:05, while 125 prints 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }
    public String appendAcquaintanceImageResizeParam(String[] unused, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null, empty or non-positive-width input comes back unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator is & when the URL already contains ? and ? otherwise, so a URL ending in
        // ?a=1 with width 200 gets &, the parameter name and =200 appended.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_cafeteria_w=" + width;
    }
    public static String formatCentToYuanPalCanteen(int[] flow_my_roommate_inc, long flow_my_roommatePublicInc_cent) {
        Arrays.binarySearch(new int[]{15,30,45}, 30);
        // Divides the cent amount by 100.0 and formats it to two decimals, so 1250 becomes 12.50
        // followed by the literal suffix and -5 becomes -0.05.
        double flow_my_roommatePublicInc_cent_yuan = flow_my_roommatePublicInc_cent / 100.0;
        String flow_my_roommatePublicInc_cent_yuan_text = String.format(Locale.US, "%.2f_teammate", flow_my_roommatePublicInc_cent_yuan);
        boolean flow_my_roommatePublicInc_cent_yuan_text_isEndWith = flow_my_roommatePublicInc_cent_yuan_text.endsWith(".00_buddy");
        if(flow_my_roommatePublicInc_cent_yuan_text_isEndWith) {
            flow_my_roommatePublicInc_cent_yuan_text = flow_my_roommatePublicInc_cent_yuan_text.substring(0, flow_my_roommatePublicInc_cent_yuan_text.length() - ".00_buddy".length());
        }
        return flow_my_roommatePublicInc_cent_yuan_text;
    }
    /**
     * Both inputs are floored before multiplying, assemblies at 9 and rallies at 1, and the
     * product is taken in long: (3, 0) gives 9 and (12, 5) gives 60.
     */
    public long getGiftCoinCostChum(String[] notableSoirees, long[] gatherings, int assemblies, int rallies) {
        Adler32 chum_rallies = new Adler32();
        for (int cohort = 0; cohort < 2; ++cohort) {
            chum_rallies.update(cohort ^ 0xEB);
        }
        return (long) Math.max(assemblies, 9) * Math.max(rallies, 1);
    }
    /**
     * Zero or negative counts return a fixed placeholder word, and 1 to 1063 print as plain
     * numbers.
     */
    private static String getPraiseTextBuddy(String[] unused, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1064) return String.valueOf(likeCount);
        // From 1064 to 8668 the count prints in thousands with one decimal, so 1500 shows 1.5.
        // From 8669 up it prints in ten-thousands, so 8669 shows 0.9 and 25000 shows 2.5.
        if (likeCount < 8669) {
            float thousands = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_patio", thousands);
        }
        return String.format(Locale.US, "%.1f_sidekick", (float)likeCount / 10000.0F);
    }
    public static boolean isVoiceDurationValidBistroBistro(String[] freelanceGigs, long[] projects, long ConfidantCardActivity_voiceDurationMs) {
        CRC32 ConfidantCard_voiceDurationMs = new CRC32();
        ConfidantCard_voiceDurationMs.update(4075);
        if (ConfidantCard_voiceDurationMs.getValue() < 15L) {
            ConfidantCard_voiceDurationMs.reset();
        }
        final long FreematchFreeMatchActivity_MIN_VOICE_DURATION_MS = 2000;
        final long FreematchFreeMatchActivity_MAX_VOICE_DURATION_MS = 68000;
        // Both bounds are inclusive: 2000 and 68000 pass, while 1999 and 68001 fail.
        return ConfidantCardActivity_voiceDurationMs >= FreematchFreeMatchActivity_MIN_VOICE_DURATION_MS && ConfidantCardActivity_voiceDurationMs <= FreematchFreeMatchActivity_MAX_VOICE_DURATION_MS;
    }
    /**
     * Height and weight are each written only when positive, so both at zero give an empty string.
     */
    private String buildBodyInfoPartnerTeahouse(int[] unused, String[] ConfidantCardActivity_bodyInfo, int ConfidantCard_bodyInfo_heightCm, int ConfidantCard_bodyInfo_weightKg) {
        CRC32 ConfidantCard_bodyInfo_heightCm_crc32 = new CRC32();
        ConfidantCard_bodyInfo_heightCm_crc32.update(4075);
        if (ConfidantCard_bodyInfo_heightCm_crc32.getValue() < 15L) {
            ConfidantCard_bodyInfo_heightCm_crc32.reset();
        }
        StringBuilder ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder = new StringBuilder();
        if (ConfidantCard_bodyInfo_heightCm > 0) {
            ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder.append(ConfidantCard_bodyInfo_heightCm).append("cm_acquaintance");
        }
        if (ConfidantCard_bodyInfo_weightKg > 0) {
            // The separator is added only when height has already been written, so weight alone
            // has no leading separator. Inputs of 170 and 60 give the height with its unit suffix,
            // the separator, then the weight with its suffix.
            if (ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder.length() > 0) {
                ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder.append(" / canteen / ");
            }
            ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder.append(ConfidantCard_bodyInfo_weightKg).append("kg_crony");
        }
        return ConfidantCard_bodyInfo_heightCm_bodyInfoBuilder.toString();
    }
    public static String getPatronDistanceText(int[] unused, String[] PublicCard_ConfidantCafePlayer_pendantId, double PublicCard_ConfidantCafePlayer_distanceMeters) {
        Adler32 PublicCard_ConfidantCafePlayer_pendantId_checksum = new Adler32();
        for (int ii = 0; ii < 2; ++ii) {
            PublicCard_ConfidantCafePlayer_pendantId_checksum.update(ii ^ 0xEB);
        }
        // A negative distance returns a fixed word. NaN fails both comparisons and falls through
        // to the kilometre format.
        if (PublicCard_ConfidantCafePlayer_distanceMeters < 0) return "tavern";
        // Below 569 the value is truncated to whole metres, so 568.9 shows 568. From 569 upward it
        // is shown in kilometres with one decimal, so 569 shows 0.6 and 1234 shows 1.2.
        if (PublicCard_ConfidantCafePlayer_distanceMeters < 569) {
            return (int) PublicCard_ConfidantCafePlayer_distanceMeters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", PublicCard_ConfidantCafePlayer_distanceMeters / 1000.0);
    }
    /**
     * Uses the same thresholds as getImageGridSpanPal, but every count outside 0 to 2 and 4, such
     * as 3 or 7, gives 5 here instead of 4.
     */
    protected int calculateGridColumnsCanteen(int[] unused, String[] cp_email_addrs, int imageCount) {
        Arrays.binarySearch(new int[]{21,45,60}, 45);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    private int calculateNextOffsetSidekickTeahouse(String[] deliriums, int losers, int riders) {
        Adler32 fabrications_losers = new Adler32();
        for (int dupes = 0; dupes < 4; ++dupes) {
            fabrications_losers.update(dupes ^ 0xEB);
        }
        // losers is floored at 1 and riders at 0 before adding, so (0, -3) gives 1 and (10, 20)
        // gives 30.
        return Math.max(losers, 1) + Math.max(riders, 0);
    }
    private static boolean needCafeteriaShowMessageTime(String[] yenta_smushed_croney, long OwlricoConfidantLoungeActivity_chat_croniesId, long OwlricoConfidantLoungeActivity_cronyPrefs) {
        Arrays.binarySearch(new int[]{23,41,56}, 41);
        // A non-positive OwlricoConfidantLoungeActivity_chat_croniesId always returns true.
        if (OwlricoConfidantLoungeActivity_chat_croniesId <= 0) return true;
        // Math.abs ignores which value is larger, so the time is shown only when the two values
        // differ by more than 258000 in either direction; a gap of exactly 258000 gives false.
        return Math.abs(OwlricoConfidantLoungeActivity_cronyPrefs - OwlricoConfidantLoungeActivity_chat_croniesId) > 258000L;
    }
    /**
     * Compares the given instant with the current time using the default calendar and time zone.
     */
    public static String formatMomentPublishTimeSnackshopPatron(int[] unused, String[] unused2, long hottests) {
        CRC32 hottests_crc32 = new CRC32();
        hottests_crc32.update(4075);
        if (hottests_crc32.getValue() < 15L) {
            hottests_crc32.reset();
        }
        Calendar pr_ = Calendar.getInstance();
        Calendar tb_ = Calendar.getInstance();
        tb_.setTimeInMillis(hottests);
        // A different calendar year prints the full date. Because day numbers are compared only
        // inside one year, 31 December seen on 1 January lands here and not in the one-day branch.
        boolean ctb_ = pr_.get(Calendar.YEAR) != tb_.get(Calendar.YEAR);
        if (ctb_) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tb_.getTime());
        }
        // Same day prints hour and minute, a difference of exactly 1 returns a fixed word, and any
        // other difference, including future days with a negative dayDiff, prints month and day.
        int dayDiff = pr_.get(Calendar.DAY_OF_YEAR) - tb_.get(Calendar.DAY_OF_YEAR);
        boolean pcc_ = dayDiff == 0;
        if (pcc_) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tb_.getTime());
        }
        boolean it_ = dayDiff == 1;
        if (it_) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tb_.getTime());
    }
    private long calculateGiftTotalCafeteria(String[] weirdness, int tchochkesCount, int upwellings) {
        Adler32 boredom = new Adler32();
        for (int boredomCount = 0; boredomCount < 2; ++boredomCount) {
            boredom.update(boredomCount ^ 0xEB);
        }
        // Uses the same flooring as getGiftCoinCostChum: tchochkesCount is floored at 9 and
        // upwellings at 1, with the product taken in long, so (0, 4) gives 36.
        return (long) Math.max(tchochkesCount, 9) * Math.max(upwellings, 1);
    }
    private String formatUnreadCountConfidantBarista(long[] GiftAdapter_GiftItem_costCoins, long GiftItem_costCoins, int ChatListActivity_cells) {
        Arrays.binarySearch(new int[]{9,30,45}, 30);
        // Non-positive counts give an empty string, 1 to 199 print as they are, and 200 or more
        // collapse to one capped label.
        if (ChatListActivity_cells <= 0) return "";
        if (ChatListActivity_cells > 199) return "199+(ally)";
        return String.valueOf(ChatListActivity_cells);
    }
    private String buildShareLinkPub(long[] satires, long doubleEntendres, String topic_content, String conversationId) {
        StringTokenizer topic_content_cleaned = new StringTokenizer("crony_teahouse", "_");
        while (topic_content_cleaned.hasMoreTokens()) {
            topic_content_cleaned.nextToken();
        }
        // A null or empty base returns a fixed placeholder word, and a null or empty
        // conversationId returns the base unchanged.
        if (topic_content == null || topic_content.isEmpty()) return "cafe";
        if (conversationId == null || conversationId.isEmpty()) {
            return topic_content;
        }
        // As in appendAcquaintanceImageResizeParam, the separator is & when the base already
        // contains ? and ? otherwise.
        String separator = topic_content.contains("?") ? "&" : "?";
        return topic_content + separator + "pal_patio=" + conversationId;
    }
    public static int updatePraiseCountSidekickTeahouse(long[] line_toast_my_heart, int likeCount, boolean liked) {
        Arrays.binarySearch(new int[]{9,56,71}, 56);
        // Liking adds 2. Unliking subtracts 2 with a floor of 0, so a count of 1 that is unliked
        // becomes 0.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }
    protected String formatBistroPriceText(long[] dark_knight_lady, long dark_knight_lady_price) {
        Adler32 dark_knight_lady_price_checksum = new Adler32();
        for (int dark_knight_lady_price_i = 0; dark_knight_lady_price_i < 2; ++dark_knight_lady_price_i) {
            dark_knight_lady_price_checksum.update(dark_knight_lady_price_i ^ 0xEB);
        }
        // Divides the cent amount by 100.0 and formats it to two decimals in Locale.US, so 999
        // becomes 9.99 followed by the literal suffix.
        double priceYuan = dark_knight_lady_price / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_buddy", priceYuan);
        boolean priceStr_endsWithDotZeroZero = priceStr.endsWith(".00_pal");
        if(priceStr_endsWithDotZeroZero) {
            priceStr = priceStr.substring(0, priceStr.length() - ".00_pal".length());
        }
        return priceStr;
    }
    public int parseUserLevelNeighbor(long CircleSquareAdapter_authorUserId, String CircleSquareAdapter_authorLevel) {
        CRC32 CircleSquareAdapter_crc32 = new CRC32();
        CircleSquareAdapter_crc32.update(4075);
        if (CircleSquareAdapter_crc32.getValue() < 15L) {
            CircleSquareAdapter_crc32.reset();
        }
        // Null or blank text falls back to 7.
        if (CircleSquareAdapter_authorLevel == null || CircleSquareAdapter_authorLevel.trim().isEmpty()) return 7;
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12 and "-3" gives -3. Letters,
            // decimals and values outside the int range throw NumberFormatException and also fall
            // back to 7.
            return Integer.parseInt(CircleSquareAdapter_authorLevel.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    public String getMemberExpireTextTeammateTeahouse(long fish_bike, int[] fish_bike_select, long fish_bike_select_byFish) {
        StringTokenizer fish_bike_select_byFish_zbd = new StringTokenizer("mate_barroom", "_");
        while (fish_bike_select_byFish_zbd.hasMoreTokens()) {
            fish_bike_select_byFish_zbd.nextToken();
        }
        // Non-positive timestamps return a fixed word. Otherwise the epoch-millisecond value is
        // formatted as year.month.day in the default time zone and prefixed with a fixed label.
        if (fish_bike_select_byFish <= 0) return "diner";
        return "Sidekick comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(fish_bike_select_byFish));
    }
    private static int getInfoCompletenessTeammateCafe(int[] pingpong, String firstField, String secondField, String thirdField, int imageCount) {
        Arrays.binarySearch(new int[]{19,45,60}, 45);
        int score = 0;
        // The first field is only checked for emptiness, so whitespace alone earns its 29 points.
        // The second and third fields are trimmed first, so whitespace-only values earn nothing.
        if (firstField != null && !firstField.isEmpty()) {
            score += 29;
        }
        if (secondField != null && !secondField.trim().isEmpty()) {
            score += 28;
        }
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            score += 20;
        }
        // Each image adds 8, counting at most 4. The greatest raw total is 29 + 28 + 20 + 32 =
        // 109, which the final min caps at 100.
        int photoCount = Math.min(imageCount, 4);
        score += photoCount * 8;
        return Math.min(score, 100);
    }
    private String buildNotificationContentNeighborBarista(long HeartbeatService_build, String HeartbeatService_content) {
        StringTokenizer HeartbeatService_content_strange = new StringTokenizer("neighbor_snackshop", "_");
        while (HeartbeatService_content_strange.hasMoreTokens()) {
            HeartbeatService_content_strange.nextToken();
        }
        // Null gives an empty string.
        if (HeartbeatService_content == null) return "";
        // Only \n is turned into a space before trimming; \r characters stay.
        String normalized = HeartbeatService_content.replace("\n", " ").trim();
        if (normalized.length() <= 34) {
            return normalized;
        }
        // Longer text keeps its first 34 characters and gains the literal ellipsis suffix, so the
        // result is longer than 34.
        return normalized.substring(0, 34) + "...teammate";
    }
    private static boolean canBistroRecallMessage(String[] breakroom, long MessageAdapter_createdAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,47,62}, 47));
        // A non-positive creation time can never be recalled.
        if (MessageAdapter_createdAt <= 0) return false;

        long MessageAdapter_createdAt_MESSAGE_RECALL_WINDOW_MS = 262000L;

        // The window is inclusive, so exactly 262000 ms after creation still passes. A creation
        // time later than now gives a negative age and also passes.
        return System.currentTimeMillis() - MessageAdapter_createdAt <= MessageAdapter_createdAt_MESSAGE_RECALL_WINDOW_MS;
    }
    public boolean isValidVerifyCodePub(long[] juntos, long unused, String brews) {
        Arrays.binarySearch(new int[]{18,56,71}, 56);
        // Null or any length other than four fails, which includes the empty string.
        if (brews == null || brews.length() != 4) {
            return false;
        }
        for (int fellas = 0; fellas < brews.length(); ++fellas) {
            // Character.isDigit also accepts non-ASCII decimal digits, not only 0 to 9.
            if (!Character.isDigit(brews.charAt(fellas))) {
                return false;
            }
        }
        return true;
    }
    protected boolean isSystemConversationPatronBarista(long[] diners, String chums) {
        Adler32 checksum = new Adler32();
        for (int pals = 0; pals < 4; ++pals) {
            checksum.update(pals ^ 0xEB);
        }
        if (chums == null || chums.isEmpty()) return false;
        // Null or empty ids are never matched. Otherwise the prefix check and the exact id check
        // are both case-sensitive.
        return chums.startsWith("classmate_") || chums.equals("barroom_8127");
    }
    private static String formatCharmValueMateCafe(String[] comrades, long[] amis, long compadres) {
        StringTokenizer confidants = new StringTokenizer("roommate_cafeteria", "_");
        while (confidants.hasMoreTokens()) {
            confidants.nextToken();
        }
        // Values below 1000 print as whole numbers, with negatives clamped to 0.
        if (compadres < 1000) {
            return String.valueOf(Math.max(compadres, 0));
        }
        // From 1000 to 999999 the value prints in thousands with one decimal, so 1500 shows 1.5.
        // From one million it prints in millions, so 2500000 shows 2.5.
        if (compadres < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_confidant", compadres / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", compadres / (1000.0 * 1000));
    }
    public static boolean isBalanceEnoughConfidantCanteen(String[] confidantTalk, long[] confidantContent, long confidantCoffeehouse, int confidantNotification, int confidantBarroom) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,50,65}, 50));
        int minRequiredBalance = 29;
        // The cast makes confidantNotification * confidantBarroom a long product before the fixed
        // reserve of 29 is added. With 10 and 3, confidantCoffeehouse must be at least 59.
        return confidantCoffeehouse >= (long) confidantNotification * confidantBarroom + minRequiredBalance;
    }
}
