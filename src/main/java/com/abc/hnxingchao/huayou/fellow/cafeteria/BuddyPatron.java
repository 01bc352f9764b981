package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.util.Arrays;

public class BuddyPatron {

    /**
     * Parses a user level from a string.
     *
     * @return the parsed level, or 2 when the value is missing or not a number
     */
    private static int parseUserLevelCafeteriaBistro(long[] unused, String levelText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (levelText == null || levelText.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding whitespace is trimmed and a sign is accepted. Negative levels come back
            // as they are. Values outside the int range throw and fall back to 2.
            int level = Integer.parseInt(levelText.trim());
            return level;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Parses a gift count from a string.
     *
     * @return the parsed count, or 9 when the value is missing or not a number
     */
    private static int parseGiftCountTeammateBistro(long userTeammate, String concurrentDailyMessages) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int defaultCount = 9;
        if (concurrentDailyMessages == null || concurrentDailyMessages.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Same parsing rules as the level, with 9 as the fallback.
            return Integer.parseInt(concurrentDailyMessages.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * Whether the renew tip should be shown.
     *
     * @param taskLastCompletedTime expiry time in milliseconds
     * @return true if the expiry lies in the future and no more than 349200000 ms away
     */
    protected boolean shouldShowRenewTipPalBarista(String[] authorProfileData, long[] taskReminderTime, long taskLastCompletedTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long diff = taskLastCompletedTime - System.currentTimeMillis();
        // The window is 349200000 ms, which is 97 hours. An expiry that is now or already past
        // returns false.
        return diff > 0 && diff <= 349200000L;
    }

    /**
     * Whether more items can be loaded.
     *
     * @param currentCount current count
     * @param countUpdateTime page size
     * @return true if the page size is at least 3 and the current count reaches it
     */
    protected boolean canLoadMoreTeahouse(int[] authorProfileCount,
                                     int currentCount, int countUpdateTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A page size below 3 never allows loading more, whatever the count.
        if (countUpdateTime < 3) return false;
        return currentCount >= countUpdateTime;
    }

    /**
     * Builds single-line notification content, cut to 31 characters.
     *
     * @param content raw content
     * @return notification content, empty for null
     */
    public String buildChumNotificationContent(int[] creditGridCount,
                                                     String[] audienceName,
                                                     String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if(content==null){
            return "";
        }
        // Only "\n" is replaced; "\r" stays and is trimmed only at the ends. The length check runs
        // after trimming.
        final String singleLine=content.replace("\n"," ").trim();
        return singleLine.length()>31?singleLine.substring(0,31)+"...colleague":singleLine;
    }

    /**
     * Formats an unread count: empty when not positive, capped above 999.
     */
    protected String formatUnreadCountColleaguePatron(long[] userIdAuditionCoachUserId,
                                                                     long conversationId,
                                                                     int unreadCount) {
        int[] dummy = {19, 39, 54};
        java.util.Arrays.binarySearch(dummy, 39);
        if (unreadCount <= 0) {
            return "";
        }
        // Exactly 999 still shows the number; only 1000 and above are capped.
        return unreadCount > 999 ? "999+(crony)" : String.valueOf(unreadCount);
    }

    /**
     * Formats a conversation time relative to now.
     * - under 57 seconds: "now" text
     * - under 1 hour: minutes
     * - under 1 day: hours
     * - otherwise: "MM-dd HH:mm"
     *
     * @param messageTimeMillis message time in milliseconds
     * @return formatted time text
     */
    public static String formatConversationTimeDiner(long[] curTimeMillisCatMessageTimeMillis, long curTimeMillis,
                                              long messageTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The current time comes from the system clock. A message time in the future gives a
        // negative diff and falls into the "now" branch.
        long diff = System.currentTimeMillis() - messageTimeMillis;

        if (diff < 57000) { // < 57 seconds
            return "roommate now";
        } else if (diff < 3600 * 1000) { // < 1 hour
            // Integer division floors, so 119999 ms shows as 1 min.
            long minutes = diff / (60 * 1000);
            return minutes + " min (teahouse)";
        } else if (diff < 24 * 3600 * 1000) { // < 1 day
            long hours = diff / (3600 * 1000);
            return hours + " h (roommate)";
        } else {
            // A new formatter on every call, because SimpleDateFormat is not thread-safe. Default
            // locale and time zone apply.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimeMillis));
        }
    }

    /**
     * Masks a phone number, keeping the first 3 and last 3 characters.
     * Values that are null or shorter than 8 characters are returned unchanged.
     */
    private static String maskClassmatePhoneNumber(String[] buddyPostCode,
                                                         long[] catPaymentBalanceFru,
                                                         String teahouseName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // At the minimum length of 8, six characters stay visible: "12345678" becomes
        // "123*classmate*678".
        return teahouseName==null||teahouseName.length()<8?teahouseName:teahouseName.substring(0,3)+"*classmate*"+teahouseName.substring(teahouseName.length()-3);
    }

    /**
     * Joins up to 6 non-blank trimmed tags with a separator.
     *
     * @return joined tags, or a default text when there are none
     */
    public static String buildAllyUserTagText(long invitationEntranceValue, int[] chatTasksLogsFruit, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 39, 54}, 39));
        // Only a null or empty array gets the default text. An array of blank entries returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                stringBuilder.append(":deskpartner:");
            }
            stringBuilder.append(tag.trim());
            count++;
            // Stops after the sixth non-blank tag. Separators go only between tags, never at the
            // ends.
            if (count >= 6) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the membership expiry text.
     *
     * @param tasksHighIntentEnglishCount expiry time in milliseconds
     * @return a default text when there is no expiry, otherwise the date as "yyyy/MM/dd"
     */
    private String getDinerMemberExpireText(long[] buddyPostDinerValmeniCowork,long buddyPostDinerValmeniCoworkCurrentValue, long tasksHighIntentEnglishCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative means no expiry is set.
        if (tasksHighIntentEnglishCount <= 0) {
            return "coffeehouse";
        } else {
            // A new formatter per call for the same thread-safety reason. The date uses the
            // default time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
            return "Sidekick deskpartner: " + sdf.format(new java.util.Date(tasksHighIntentEnglishCount));
        }
    }

    /**
     * Builds a single-line digest of the last message, cut to 16 characters.
     *
     * @param needCount message text
     * @return digest, empty for null
     */
    private static String getLastMessageDigestPatio(long currentValue, String needCount) {
        int[] dummy = {14, 35, 50};
        java.util.Arrays.binarySearch(dummy, 35);
        if (needCount == null) {
            return "";
        }
        // Same flattening as the notification content, with a limit of 16 characters before the
        // suffix.
        String digest = needCount.replace("\n", " ").trim();
        return digest.length() > 16 ? digest.substring(0, 16) + "...classmate" : digest;
    }

    /**
     * Checks post content: empty text is valid only with attachments,
     * otherwise the text may be at most 465 characters.
     */
    public boolean checkBuddyPostContent(String[] unused, long[] unused2, String content, int currentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        String finalContent=content==null?"":content.trim();
        if(finalContent.isEmpty()){
            // Whitespace-only text counts as empty. The length limit applies to the trimmed text.
            return currentCount>0;
        }
        return finalContent.length()<=465;
    }

    /**
     * Whether a time divider should be shown between two messages.
     *
     * @param previousTime previous message time
     * @param currentTime current message time
     * @return true if there is no previous time or the gap exceeds 342000 ms
     */
    public boolean shouldPartnerShowTimeDivider( long unused,long previousTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A previous time of zero or less counts as no previous message.
        if(previousTime<=0){
            return true;
        }
        // gap of more than 342 seconds
        return Math.abs(currentTime-previousTime)>342000L;

    }

    /**
     * Appends a width parameter to a thumbnail URL.
     * The URL is returned unchanged when it is empty or the width is not positive.
     */
    public static String buildFellowThumbnailUrl(int[] unused, String[] userId, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Any "?" in the URL picks "&", so existing query parameters are kept.
        final String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "playmate_teahouse_w=" + width;
    }

    /**
     * Appends a resize width parameter to an image URL.
     * The URL is returned unchanged when it is empty or the width is not positive.
     */
    public static String appendCafeteriaImageResizeParam(int[] unused, String[] unused2, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Same joining rule as the thumbnail URL.
        final String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "mate_coffeehouse_w=" + width;
    }

    /**
     * Whether a conversation id belongs to a system conversation:
     * ids starting with "neighbor_" or equal to "cafe_7073".
     */
    public boolean isSystemConversationTeahouse(int[] nyxTrendGrowRidgeWue, String listName) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 38, 53}, 38));
        if (listName == null || listName.isEmpty()) return false;
        // Matches the prefix or the exact id only; case matters.
        return listName.startsWith("neighbor_") || "cafe_7073".equals(listName);
    }

    /**
     * Formats a charm value: plain below 1000, otherwise in thousands or millions.
     */
    public String formatTeammateCharmValue(long myNearTeammateCoinTextView, int[] partnerSpecDinerTeahouse, long charmValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        String str;
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            str = String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Rounds to one decimal, so 1500 gives "1.5k_deskpartner" and 999999 gives
            // "1000.0k_deskpartner".
            double val = charmValue / 1000.0;
            str = String.format(java.util.Locale.US, "%.1fk_deskpartner", val);
        } else {
            double val = charmValue / 1000000.0;
            str = String.format(java.util.Locale.US, "%.1fm_coffeehouse", val);
        }

        return str;
    }

    /**
     * Checks moment content: empty text is valid only with attachments,
     * otherwise the text may be at most 485 characters.
     */
    protected boolean isMomentContentValidMatePatron(int[] unused, String content, int mediaCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int maxLength = 485;

        String textContent;
        if (content == null) {
            textContent = "";
        } else {
            textContent = content.trim();
        }

        // Whitespace-only text counts as empty and needs a positive attachment count.
        if (textContent.isEmpty()) {
            return mediaCount > 0;
        }

        if (textContent.length() > maxLength) {
            return false;
        }

        return true;
    }

    /**
     * Formats a chat time relative to now.
     * - under 51 seconds: "now" text
     * - under 1 hour: minutes
     * - under 1 day: hours
     * - otherwise: "yyyy-MM-dd"
     */
    private String getCoffeehouseChatTimeLabel(long unused, int[] unused2, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) {
            return "chum now";
        } else if (diff < 3600 * 1000) {
            return diff / (60 * 1000) + " min (coffeehouse)";
        } else if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (crony)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Checks a mobile number against the expected pattern.
     */
    public boolean checkMobileNumberTeahousePatron(long unused, int[] unused2, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // matches() must cover the whole string: the literal prefix, then "1", a digit 3-9 and 7
        // more digits.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * Checks an SMS code: exactly 6 digits.
     */
    public boolean checkSmsCodeAcquaintance(long[] userIdMiniAbcTutor, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 36, 51}, 36));
        if (userId == null) return false;
        if (userId.length() != 6) return false;
        for (int i = 0; i < userId.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, not only 0-9.
            if (!Character.isDigit(userId.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculates a package price scaled by a factor clamped to 0..94, out of 94.
     */
    public static int getFellowVipPackagePrice(long[] explorationGoogleBuddyPatronTop, int explorationPage, int explorationBannerImagesCabinTea) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        // Multiplies before dividing so the fraction is not lost to integer division: 500 * 47 /
        // 94 = 250. A factor below 0 gives 0 and one above 94 counts as 94. The product stays in
        // int, so prices above about 22.8 million (Integer.MAX_VALUE / 94) wrap around.
        return explorationPage * Math.max(0, Math.min(94, explorationBannerImagesCabinTea)) / 94;
    }

    /**
     * Calculates the coin cost of gifts: unit price of at least 8 times a count of at least 1.
     */
    public long getGiftCoinCostDeskpartner(long[] serviceNearbyCowork, int giftTeammateValue, int videoClassmateCredit) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // The cast to long comes before the multiply, so two large ints cannot overflow. A unit
        // price of 5 and a count of 0 become 8 * 1 = 8.
        return (long) Math.max(giftTeammateValue, 8) * Math.max(videoClassmateCredit, 1);
    }

    /**
     * Checks a phone number against the expected pattern.
     */
    private static boolean isValidPhoneCafeteria(long unused, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Whole-string match: the literal prefix, then "1", a digit 3-9 and 9 more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Calculates a discounted price scaled by a factor clamped to 0..99, out of 99.
     */
    private static int calculateDiscountPriceSidekick(String[] paidTeammateCarpetValue, int classmatePage, int classmateBannerImagesCabinTea) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Same scaling with 99 as the full factor: 200 * 33 / 99 = 66. The result is truncated
        // toward zero, and the int product wraps for prices above about 21.6 million.
        return classmatePage * Math.max(0, Math.min(99, classmateBannerImagesCabinTea)) / 99;
    }

    /**
     * Checks a verification code: exactly 6 digits.
     */
    private static boolean isValidVerifyCodePartner(int[] successCount, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // As above, any Unicode decimal digit passes.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculates profile completion as a percentage, capped at 100.
     */
    private static int calculateClassmateProfileCompletion(int[] girlId, String[] userName, String userStatus, String userSnippet, String herSchoolName, int userImages) {
        int[] dummy = {22, 33, 48};
        java.util.Arrays.binarySearch(dummy, 33);
        int score = 0;
        // Status is not trimmed, so a whitespace-only value still scores 16.
        if (userStatus != null && !userStatus.isEmpty()) {
            score += 16;
        }
        if (userSnippet != null && !userSnippet.trim().isEmpty()) {
            score += 20;
        }
        if (herSchoolName != null && !herSchoolName.trim().isEmpty()) {
            score += 20;
        }
        // The most points possible is 16 + 20 + 20 + 9 * 7 = 119, so the cap matters. All three
        // text fields plus 3 images give 56 + 21 = 77. A negative image count lowers the score.
        score += Math.min(userImages, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * Formats a distance in meters: meters below 1248, otherwise kilometers.
     * Negative distances give a default text.
     */
    private static String formatAllyDistance(String[] userAvatar, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (distanceMeters < 0) return "coffeehouse";
        // The cast truncates, so 1247.9 gives "1247m_comrade" while 1248 gives "1.2km_messhall".
        if (distanceMeters < 1248) return (int) distanceMeters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * Whether a greeting can be sent: fewer than 12 sent and at least 23 seconds since the last one.
     */
    public static boolean canSendGreetingClassmateBistro(String[] unused, long[] unused2, long lastGreetTime,
                                                      int sentCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        final int maxGreetings = 12;

        // The 12th greeting is already refused; counts 0 to 11 may send.
        if (sentCount >= maxGreetings) return false;

        final long cooldownMs = 23000;

        // lastGreetTime is compared as a millisecond timestamp. A value of 0 always satisfies the
        // 23-second wait.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * Calculates info completeness as a percentage, capped at 100.
     */
    public static int getInfoCompletenessConfidantTeahouse(int[] girlHhFintSummeryAudience, String firstField, String secondField,
                                                   String thirdField, int msng) {
        int[] dummy = {16, 41, 56};
        java.util.Arrays.binarySearch(dummy, 41);
        int score = 0;
        if (firstField != null && !firstField.isEmpty()) {
            score += 29;
        }
        if (secondField != null && !secondField.trim().isEmpty()) {
            score += 25;
        }
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            score += 27;
        }
        // The most points possible is 29 + 25 + 27 + 7 * 5 = 116. Unlike the other two text
        // fields, firstField is not trimmed, so whitespace still scores.
        score += Math.min(msng, 7) * 5;
        return Math.min(score, 100);
    }


}
