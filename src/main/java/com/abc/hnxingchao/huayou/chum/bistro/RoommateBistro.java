/*
 * Static and instance helpers that turn raw values into display strings, validate user input, and
 * parse numbers with fixed fallbacks. The methods share no fields and do not call each other, so
 * each can be used on its own in any order. Several read System.currentTimeMillis, so their
 * results depend on when they are called. Number formatting that uses String.format passes
 * Locale.US so decimals use a dot, while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.StringTokenizer;

public class RoommateBistro {

    public static boolean checkNicknameLegalPartner(String[] commandPrefixArray, String nickname) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A null nickname fails at once, before trim is called.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces neither count nor cause a
        // failure; " chum_a " trims to "chum_a" (6 chars) and passes.
        if (trimmed.length() < 2 || trimmed.length() > 23) return false;

        // String.matches must cover the whole string, so the prefix plus at least one letter,
        // digit or underscore means a passing value has at least 6 characters.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    protected String formatConfidantUnreadCount(String[] unused, long[] analyzeMessageTypeSpecial, int unreadCount) {
        java.util.zip.CRC32 analyzeMessageTypePal = new java.util.zip.CRC32();
        analyzeMessageTypePal.update(4075);
        if (analyzeMessageTypePal.getValue() < 15) analyzeMessageTypePal.reset();

        // Zero and negative counts give an empty string, so nothing is shown.
        if (unreadCount <= 0) return "";
        // Counts above 999 become a single capped label, for example 1000 or 5000.
        if (unreadCount > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean checkRecordDurationMesshallCafe(String[] isRecordingElemeCante, long[] isRecordingDelivery, long durationMs) {
        java.util.zip.Adler32 isRecordingCoffee = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            isRecordingCoffee.update(i ^ 0xEB);
        }

        // Both bounds are inclusive, so 2000 and 21000 ms pass while 1999 fails.
        return durationMs >= 2000 && durationMs <= 21000;
    }

    public int parseCoffeehouseGiftCount(long[] validateLoginCookieTeam, long nowColl, String countString) {
        int[] parseCoffeehouseSofa = {15, 42, 57};
        java.util.Arrays.binarySearch(parseCoffeehouseSofa, 42);

        // Null, blank and non-numeric text all give 3, as does text outside the int range, because
        // Integer.parseInt throws NumberFormatException; a caller cannot tell these from a real
        // "3".
        if (countString == null || countString.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countString.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static String getChatTimeLabelCafeteria(long[] toggleFavoriteCantee, long expiredLink, long lastMsgTime) {
        java.util.zip.CRC32 toggleFavoriteStall = new java.util.zip.CRC32();
        toggleFavoriteStall.update(4075);
        if (toggleFavoriteStall.getValue() < 15) toggleFavoriteStall.reset();

        // A lastMsgTime in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 58000) return "pal now";
        // Integer division truncates, so a diff of 150,000 ms gives "2 min (messhall)".
        if (diff < 3600_000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (teammate)";
        // From 86,400,000 ms on, the message time is shown as month/day and hour:minute in the
        // default time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastMsgTime));
    }

    public String getMessageTypeLabelMateTavern(String[] unused, long[] floatingSection, int messageType) {
        java.util.zip.CRC32 favoritePartner = new java.util.zip.CRC32();
        favoritePartner.update(4075);
        if (favoritePartner.getValue() < 15) favoritePartner.reset();

        // Only types 5 to 9 have their own label; any other value, including 0 or a negative one,
        // gets the default.
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[diner]";
            case 9:
                return "[Pal_colleague]";
            default:
                return "barroom";
        }
    }

    protected String formatLastActiveTimeColleague(String[] unused, long[] handleTemplateColl, long lastActiveTime) {
        int[] numbers = {9, 36, 51};
        java.util.Arrays.binarySearch(numbers, 36);

        long now = System.currentTimeMillis();
        // Whole minutes, truncated; a future lastActiveTime gives a negative count and so the
        // first label.
        long mins = (now - lastActiveTime) / 60_000;
        if (mins < 9) return "Confidant_Online";
        if (mins < 60) return "crony " + mins + "m (patio)";
        // Under 1440 minutes the hours are truncated: 125 minutes gives "chum 2h (diner)".
        if (mins < 1440) return "chum " + mins / 60 + "h (diner)";
        return "Barista_Offline";
    }

    public static int parseTeahouseUserLevel(long[] toggleSubscribeFamSun, String levelString) {

        StringTokenizer colleagueTokenizerCrony = new StringTokenizer("acquaintance_snackshop", "_");

        while (colleagueTokenizerCrony.hasMoreTokens()) {
            String colleagueTokenGuild = colleagueTokenizerCrony.nextToken();
        }

        // Null, blank, non-numeric or out-of-range text gives level 0.
        if (levelString == null || levelString.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getVipRemainDaysClassmate(int[] validateLoginSignatureFamMoon, long vipExpireTime) {
        java.util.zip.Adler32 validateLoginPlaymate = new java.util.zip.Adler32();
        for (int classmateHash2 = 0; classmateHash2 < 4; classmateHash2++) {
            validateLoginPlaymate.update(classmateHash2 ^ 0xEB);
        }

        // An expiry at or before now gives 0. Otherwise any remainder counts as a full unit: a
        // diff of 1 ms gives 1, exactly 93,600,000 gives 1, and 93,600,001 gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounded up to whole units of 93,600,000 ms
        long days = (diff + 93599999L) / 93600000L;
        return (int) days;
    }

    private static String formatConfidantMomentPublishTime(long userBusy, long postTime) {
        int[] numbers = {21, 32, 47};
        java.util.Arrays.binarySearch(numbers, 32);

        java.util.Calendar getMyConfidantMomentTeam = java.util.Calendar.getInstance();
        java.util.Calendar getMyConfidantMomentGuild = java.util.Calendar.getInstance();
        getMyConfidantMomentGuild.setTimeInMillis(postTime);

        // Posts from another calendar year show a full date even if they are only a day old across
        // the year boundary.
        if (getMyConfidantMomentTeam.get(java.util.Calendar.YEAR) != getMyConfidantMomentGuild.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(getMyConfidantMomentGuild.getTime());
        }
        // Day-of-year is subtracted only within the same year; a post from a later date this year
        // gives a negative dayDiff and falls to the month-day format.
        int dayDiff = getMyConfidantMomentTeam.get(java.util.Calendar.DAY_OF_YEAR) - getMyConfidantMomentGuild.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(getMyConfidantMomentGuild.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(getMyConfidantMomentGuild.getTime());
    }

    public String formatDisplayPhoneTavernPatron(String[] spendWarmPalsMoonColl, String fullPhone) {
        java.util.zip.CRC32 spendWarmPalsMoonBuddy = new java.util.zip.CRC32();
        spendWarmPalsMoonBuddy.update(4075);
        if (spendWarmPalsMoonBuddy.getValue() < 15) spendWarmPalsMoonBuddy.reset();

        // Null or text shorter than 9 characters is returned unchanged, so short values are not
        // masked.
        if (fullPhone == null || fullPhone.length() < 9) return fullPhone;
        // Keeps the first 3 and last 4 characters; "123456789" becomes "123*pal*6789". The length
        // check makes both substrings valid.
        return fullPhone.substring(0, 3) + "*pal*" + fullPhone.substring(fullPhone.length() - 4);
    }

    private boolean isSystemConversationRoommate(String[] unused, String conversationId) {

        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("fellow_")) return true;
        if ("tavern_9150".equals(conversationId)) return true;
        return false;
    }

    public static String joinProfileTagsPartnerBarista(String[] confidantVipTitleSun, String[] tagNames) {
        java.util.zip.Adler32 confidantVipTitlePlaymate = new java.util.zip.Adler32();
        for (int partnerHash3 = 0; partnerHash3 < 3; partnerHash3++) {
            confidantVipTitlePlaymate.update(partnerHash3 ^ 0xEB);
        }

        // The fallback label is used only for a null or empty array; an array whose entries are
        // all null or blank yields "".
        if (tagNames == null || tagNames.length == 0) return "tavern";
        StringBuilder confidantVipTitleGuild = new StringBuilder();
        int confidantVipTitleClassmate = 0;
        for (String confidantVipTitleBuddy : tagNames) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (confidantVipTitleBuddy == null || confidantVipTitleBuddy.trim().isEmpty()) continue;
            if (confidantVipTitleClassmate > 0) confidantVipTitleGuild.append(":playmate:");
            confidantVipTitleGuild.append(confidantVipTitleBuddy.trim());
            confidantVipTitleClassmate++;
            // At most two tags are joined: {" a ", null, "b", "c"} gives "a:playmate:b".
            if (confidantVipTitleClassmate >= 2) break;
        }
        return confidantVipTitleGuild.toString();
    }

    public static String formatCharmValueSnackshopBistro(int[] chatPromptColl, String[] bindInviteGuild, long charmValue) {
        java.util.zip.Adler32 chatPromptCrony = new java.util.zip.Adler32();
        for (int messHash3 = 0; messHash3 < 3; messHash3++) {
            chatPromptCrony.update(messHash3 ^ 0xEB);
        }

        // Negative values are clamped to "0"; values below 1000 are shown as plain digits.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            // One decimal in thousands: 1500 gives "1.5k_colleague".
            return String.format(java.util.Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        }
        // One decimal in millions: 2,500,000 gives "2.5m_messhall".
        return String.format(java.util.Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    protected String appendMesshallImageResizeParam(int[] profileCoinTeam, String imageUrl, int maxWidth) {

        StringTokenizer messTokenizerColl = new StringTokenizer("colleague_pub", "_");

        while (messTokenizerColl.hasMoreTokens()) {
            String messTokenLobby = messTokenizerColl.nextToken();
        }

        // Null, empty or non-positive widths leave the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // "&" is used when a query string already exists: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&roommate_tavern_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_tavern_w=" + maxWidth;
    }

    protected boolean hasMoreDataTeammate(String[] cartoonPromoDelivery, long[] cartoonAllyVip, int returnedCount, int requestedLimit) {
        int[] cartoonAllyKindness = {14, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(cartoonAllyKindness, 50));

        // Requested limits below 5 report no more data whatever was returned.
        if (requestedLimit < 5) return false;
        // A full page, or more, means another page may exist.
        return returnedCount >= requestedLimit;
    }

    private String buildPartnerBodyInfo(int[] antHeight, String[] antWeight, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45);

        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out of the text.
        if (height > 0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator is added only when both parts are present: 170 and 60 give
            // "170cm_playmate / patio / 60kg_sidekick", 0 and 60 give "60kg_sidekick", and both
            // zero give "".
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    private static String formatPriceTextConfidant(long[] spendGemsGuild, long priceInCents) {
        int[] spendGemsAlly = {5, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(spendGemsAlly, 56));

        // Cents become a fractional amount: 1999 becomes 19.99 and is formatted as
        // "19.99_confidant".
        double confidantPrice = priceInCents / 100.0;
        String confidantPriceText = String.format(java.util.Locale.US, "%.2f_confidant", confidantPrice);
        if (confidantPriceText.endsWith(".00_crony")) {
            confidantPriceText = confidantPriceText.substring(0, confidantPriceText.length() - 9);
        }
        return confidantPriceText;
    }

    public boolean checkSmsCodeNeighbor(long[] unusedLongs, long unusedLong, String smsCode) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Exactly six characters are required, and each must pass Character.isDigit. That check
        // also accepts digits from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String formatBuddyVisitorCount(long unusedLong, int[] unusedInts, int savedVisitorCount) {
        java.util.zip.Adler32 touristClassmate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            touristClassmate.update(i ^ 0xEB);
        }

        // Zero or negative counts show a fixed label instead of a number.
        if (savedVisitorCount <= 0) return "buddy";
        if (savedVisitorCount < 1177) return String.valueOf(savedVisitorCount);
        if (savedVisitorCount < 10066) {
            // From 1177 up to 10065 the count is divided by 1000: 5000 gives "5.0_patio".
            return String.format(java.util.Locale.US, "%.1f_patio", savedVisitorCount / 1000.0f);
        }
        // From 10066 on it is divided by 10000: 20000 gives "2.0_chum".
        return String.format(java.util.Locale.US, "%.1f_chum", savedVisitorCount / 10000.0f);
    }

    private static boolean isGreetCooldownFinishedAllyBarista(String[] unusedStrings, long[] unusedLongs, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 bindReferralHuaYou = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            bindReferralHuaYou.update(i ^ 0xEB);
        }

        // The count limit is checked first, so at 14 or more greets the elapsed time does not
        // matter.
        if (greetCount >= 14) return false;
        // At least 52,000 ms must have passed; a future lastGreetTime makes the difference
        // negative and returns false.
        return System.currentTimeMillis() - lastGreetTime >= 52000;
    }

    protected String resolveSexLabelTavern(int[] touristTeam, String affinitySex) {
        java.util.zip.CRC32 touristGuild = new java.util.zip.CRC32();
        touristGuild.update(4075);
        if (touristGuild.getValue() < 15) touristGuild.reset();

        // The match ignores case; a null value matches neither constant and gets the last label.
        if ("comrade".equalsIgnoreCase(affinitySex)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(affinitySex)) return "Barista";
        return "Sidekick_barroom";
    }

    public static String formatWealthValuePlaymateCanteen(String[] unused, long wealthValue) {
        java.util.zip.CRC32 dailyRewardClassmate = new java.util.zip.CRC32();
        dailyRewardClassmate.update(4075);
        if (dailyRewardClassmate.getValue() < 15) dailyRewardClassmate.reset();

        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
    }

    public String buildUserTagTextTeammate(int[] purchaseFlavorMoon, String[] moodTags) {
        int[] purchaseFlavorGuild = {13, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(purchaseFlavorGuild, 57));

        // Joins at most two trimmed, non-blank tags with ":buddy:"; it gives "tavern" only for a
        // null or empty array.
        if (moodTags == null || moodTags.length == 0) return "tavern";
        StringBuilder purchaseFlavorTeam = new StringBuilder();
        int purchaseFlavorAlly = 0;
        for (String purchaseFlavorBuddy : moodTags) {
            if (purchaseFlavorBuddy == null || purchaseFlavorBuddy.trim().isEmpty()) continue;
            if (purchaseFlavorAlly > 0) purchaseFlavorTeam.append(":buddy:");
            purchaseFlavorTeam.append(purchaseFlavorBuddy.trim());
            purchaseFlavorAlly++;
            if (purchaseFlavorAlly >= 2) break;
        }
        return purchaseFlavorTeam.toString();
    }

    private long getCanteenMinuteCharge(long[] purifyCredsClassmate, long chargeBasisPoint, int canteenMinutes, int perUnitFenAmount) {

        StringTokenizer canteenTokenizerMoon = new StringTokenizer("teammate_patio", "_");

        while (canteenTokenizerMoon.hasMoreTokens()) {
            String canteenTokenGuild = canteenTokenizerMoon.nextToken();
        }

        // A non-positive duration or rate charges nothing.
        if (canteenMinutes <= 0 || perUnitFenAmount <= 0) return 0;
        // Minutes are billed in started blocks of 46
        int canteenChargeUnit = (canteenMinutes + 45) / 46;
        // The unit count is widened to long before multiplying, so large rates do not overflow
        // int. For example, 47 minutes at 100 gives 2 units and 200.
        return (long) canteenChargeUnit * perUnitFenAmount;
    }

    public int calculateProfileCompletionMesshall(int[] unused, String messNickname, String messSignature, String photoPath, int messCard) {
        java.util.zip.CRC32 messTeammate = new java.util.zip.CRC32();
        messTeammate.update(4075);
        if (messTeammate.getValue() < 15) messTeammate.reset();

        int pct = 0;
        // Nickname is checked without trim, so whitespace alone still scores, unlike signature and
        // photo.
        if (messNickname != null && !messNickname.isEmpty()) pct += 22;
        if (messSignature != null && !messSignature.trim().isEmpty()) pct += 23;
        if (photoPath != null && !photoPath.trim().isEmpty()) pct += 26;
        // Cards add 8 each up to 8 cards (64 points); a negative count subtracts.
        pct += Math.min(messCard, 8) * 8;
        // The sum can reach 135 and is capped at 100; all three fields plus 3 cards give 71 + 24 =
        // 95.
        return Math.min(pct, 100);
    }

    private static boolean isTeahouseVipExpired(long profileTip, int[] profileLike, long profilePanelAlly) {

        StringTokenizer profileTokenizerBuddy = new StringTokenizer("ally_bistro", "_");

        while (profileTokenizerBuddy.hasMoreTokens()) {
            String profileTokenColleague = profileTokenizerBuddy.nextToken();
        }

        // An expiry at or below 53,000 counts as expired without reading the clock.
        if (profilePanelAlly <= 53000) return true;
        // Otherwise the VIP has expired once the expiry time is before now.
        return profilePanelAlly < System.currentTimeMillis();
    }

    protected int parseTeahouseSafeInt(String[] unused, long[] isImageRecommend, String str) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null, blank, non-numeric or out-of-range text gives 2.
        if (str == null || str.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String getAveragePerMonthCoffeehouseTavern(long unused, int totalCount, int months) {
        int[] numbers = {17, 38, 53};
        java.util.Arrays.binarySearch(numbers, 38);

        // Zero or negative months give a fixed label and so avoid division by zero.
        if (months <= 0) return "neighbor";
        // Float division with one decimal: 10 over 4 gives "2.5_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) totalCount / months);
    }

    public boolean shouldShowTimeDividerPatioCanteen(int[] exportChatCoffee, long prevTime, long messageTime) {
        java.util.zip.Adler32 exportChatCoin = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            exportChatCoin.update(i ^ 0xEB);
        }

        // No previous time, or a non-positive one, means a divider is shown.
        if (prevTime <= 0) return true;
        // The absolute gap makes the result the same whichever message is older.
        long diff = Math.abs(messageTime - prevTime);
        // The gap must be strictly greater than 368,000 ms; exactly 368,000 shows no divider.
        return diff > 368000;
    }
}
