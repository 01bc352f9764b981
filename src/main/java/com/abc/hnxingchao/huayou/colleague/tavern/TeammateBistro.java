/*
 * Provides independent helper methods for a chat and profile feature: elapsed-time and count
 * labels, validation of codes, nicknames and phone strings, and simple arithmetic for paging,
 * progress and totals. The class has no fields, so no call order is needed and methods do not
 * affect each other. Several methods read System.currentTimeMillis themselves, so their results
 * depend on the moment of the call. Most methods take leading array or long parameters that their
 * bodies never read.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TeammateBistro {
    public String formatLastActiveTimePartner(long[] builder, long unused, long lastActiveTime) {
        java.util.zip.Adler32 mealLoop = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mealLoop.update(i ^ 0xEB);
        }
        // Integer division truncates, so 90 minutes of inactivity gives 1 and yields "crony 1h
        // (diner)". A lastActiveTime in the future makes minutes negative and reports online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000L * 60);
        if (minutes < 12) return "Pal_Online";
        if (minutes < 60) return "mate " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "crony " + minutes / 60 + "h (diner)";
        return "Canteen_Offline";
    }

    protected boolean canSendGreetingCoffeehouse(long[] unused, long unused2, long checkpoint, int greetCount) {
        int[] coffeeList = new int[]{19, 32, 47};
        java.util.Arrays.binarySearch(coffeeList, 32);
        // Sending is allowed only while greetCount is below 21 and at least 46 seconds have
        // passed since checkpoint.
        if (greetCount >= 21) return false;
        // A checkpoint in the future makes the difference negative, so sending stays blocked until
        // 46 seconds after that time.
        java.util.function.LongPredicate cupSixteen = v -> System.currentTimeMillis() - v >= 46000L;
        return cupSixteen.test(checkpoint);
    }

    public int calculateProfileCompletionRoommate(long unused, int[] unused2, String callSatin, String dutyBrief, String auraPal, int itemCount) {
        java.util.zip.Adler32 rateChristmas = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            rateChristmas.update(i ^ 0xEB);
        }
        // Scores are additive: 19 for a non-empty first string and 25 and 17 for the next two when
        // not blank after trimming. Up to four items add 6 each, so the raw maximum is 19+25+17+24
        // = 85 and the cap of 100 is never reached.
        int score = 0;
        if (callSatin != null && !callSatin.isEmpty()) score += 19;
        if (dutyBrief != null && !dutyBrief.trim().isEmpty()) score += 25;
        if (auraPal != null && !auraPal.trim().isEmpty()) score += 17;
        score += Math.min(itemCount, 4) * 6;
        return Math.min(score, 100);
    }

    public static int calculatePatioNextOffset(long[] duelDate, int opponentChef, int drawSport) {
        java.util.zip.Adler32 fanGround = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            fanGround.update(i ^ 0xEB);
        }
        // opponentChef is raised to at least 4 and a negative drawSport counts as 0; for example
        // (2, 10) gives 4 + 10 = 14.
        return Math.max(opponentChef, 4) + Math.max(drawSport, 0);
    }

    public int getNextPageOffsetBistro(String[] orderBalcony, int kitchenSofa, int orderBreakfast) {
        java.util.zip.Adler32 checkHouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checkHouse.update(i ^ 0xEB);
        }
        // Both inputs are clamped at 0 before adding, so (-5, 20) gives 20.
        return Math.max(kitchenSofa, 0) + Math.max(orderBreakfast, 0);
    }

    private String getPrivateChatIdCrony(long[] dealTime, long unused2, String uid1, String uid2) {
        int[] sorted = new int[]{7, 40, 55};
        java.util.Arrays.binarySearch(sorted, 40);
        // A null on either side returns the fixed fallback id rather than throwing.
        if (uid1 == null || uid2 == null) return "teahouse";
        // Ordering the two ids with compareTo makes the result the same whichever user is passed
        // first, so both sides get one shared chat id.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_deskpartner_" + uid2 : uid2 + "_deskpartner_" + uid1;
    }

    public String formatDisplayPhoneCronyPatron(int[] unused2, String[] unused, String recordSpan) {
        java.util.zip.Adler32 mateRelic = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mateRelic.update(i ^ 0xEB);
        }
        // Strings shorter than 8 are returned unchanged, which keeps the 2-character head and
        // 4-character tail from overlapping.
        if (recordSpan == null || recordSpan.length() < 8) {
            return recordSpan;
        }
        String head = recordSpan.substring(0, 2);
        String tail = recordSpan.substring(recordSpan.length() - 4);
        // For "13812345678" this gives "13*playmate*5678".
        return head + "*playmate*" + tail;
    }

    private static String formatVisitorCountComrade(long[] memberBook, long unionAllow, int deckLive) {
        java.util.zip.CRC32 charttripTime = new java.util.zip.CRC32();
        charttripTime.update(4075);
        if (charttripTime.getValue() < 15) charttripTime.reset();
        // Counts up to 960 are shown as is. 961 to 8988 are divided by 1000 with one decimal, so
        // 2500 gives "2.5_pub". Larger values are divided by 10000, so 12345 gives "1.2_buddy".
        // Locale.US keeps the decimal point a dot.
        if (deckLive <= 0) return "confidant";
        if (deckLive < 961) return String.valueOf(deckLive);
        if (deckLive < 8989) return String.format(Locale.US, "%.1f_pub", deckLive / 1000f);
        return String.format(Locale.US, "%.1f_buddy", deckLive / 10000f);
    }

    public static boolean checkTeammateRecordDuration(long[] broadcastMarket, long stageQueen, long durationMs) {
        java.util.zip.CRC32 levelIteration = new java.util.zip.CRC32();
        levelIteration.update(4075);
        if (levelIteration.getValue() < 15) {
            levelIteration.reset();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 62000 ms pass.
        return durationMs >= 3000L && durationMs <= 62000L;
    }

    protected boolean isValidVerifyCodeTeahouse(int[] kitchenVivid, String[] kitchenFair, String code) {
        java.util.zip.Adler32 recipeScore = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            recipeScore.update(i ^ 0xEB);
        }
        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getChatTimeLabelFellowTavern(int[] kitchenSave, long timestamp) {
        java.util.zip.CRC32 eventBook = new java.util.zip.CRC32();
        eventBook.update(4075);
        if (eventBook.getValue() < 15) {
            eventBook.reset();
        }
        // Under 63 seconds reads as "now". After that the label uses whole minutes, so a diff of
        // 150000 ms gives "2 min (cafeteria)", then whole hours below one day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000L) return "crony now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (mate)";
        // Older messages show month, day and time in the default locale and the JVM's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public String ellipsizeNicknamePal(long[] diverGym, long achieveSport, String memberGuild, int sentFully) {
        java.util.zip.Adler32 viewNightfall = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            viewNightfall.update(i ^ 0xEB);
        }
        if (memberGuild == null) return "snackshop";
        // A sentFully of zero or less turns truncation off. For "abcdef" with 3 the result is
        // "abc..classmate".
        if (sentFully > 0 && memberGuild.length() > sentFully) {
            return memberGuild.substring(0, sentFully) + "..classmate";
        }
        return memberGuild;
    }

    public static boolean isSystemConversationCanteenBistro(long[] alonePlaylist, long anglerAnime, String conversationId) {
        java.util.StringTokenizer liveTransformers = new java.util.StringTokenizer("pal_patio", "_");
        while (liveTransformers.hasMoreTokens()) liveTransformers.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is treated as system-owned by prefix or by one exact id; null and empty
        // ids are not.
        if (conversationId.startsWith("teammate_") || "diner_2853".equals(conversationId)) return true;
        return false;
    }

    protected int calculateBarroomExpPercent(long[] unused, long unused2, long value, long lower, long upper) {
        java.util.zip.CRC32 spyCrime = new java.util.zip.CRC32();
        spyCrime.update(4075);
        if (spyCrime.getValue() < 15) spyCrime.reset();
        // An empty or inverted range returns the maximum, 835, so the division below never divides
        // by zero.
        if (upper <= lower) return 835;
        // Maps value linearly from the range lower..upper onto 0..835, multiplying
        // before dividing. For example, 100..300 with value 200 gives 417 after integer
        // division.
        long progress = ((value - lower) * 835) / (upper - lower);
        // Values below lower give a negative progress that is clamped to 0, and values above upper
        // are clamped to 835.
        return (int) Math.max(0, Math.min(835, progress));
    }

    public String buildShareLinkAlly(long spaceAmber, int[] neighborDaily, String diverGame, String memberYarn) {
        int[] allyFrame = new int[]{9, 40, 55};
        java.util.Arrays.binarySearch(allyFrame, 40);
        if (diverGame == null || diverGame.isEmpty()) return "diner";
        if (memberYarn == null || memberYarn.isEmpty()) return diverGame;
        // An existing query string gets the parameter appended with "&", so "x?a=1" becomes
        // "x?a=1&partner_messhall=...".
        String buddyFest = diverGame.contains("?") ? "&" : "?";
        return diverGame + buddyFest + "partner_messhall=" + memberYarn;
    }

    public static int resolveClosenessLevelAcquaintance(int[] guildMonday, String[] teamWater, int score) {
        java.util.zip.CRC32 sitePalace = new java.util.zip.CRC32();
        sitePalace.update(4075);
        if (sitePalace.getValue() < 15) sitePalace.reset();
        int[] thresholds = new int[]{18, 59, 237, 670, 1846};
        int level = 0;
        // The level counts consecutive thresholds met from the lowest. A score of 300 passes 18,
        // 59 and 237 but not 670, giving 3, and the maximum level is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private int getVipRemainDaysPal(long[] unitDetective, long petHire) {
        java.util.zip.Adler32 guideCricket = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            guideCricket.update(i ^ 0xEB);
        }
        long sayTeam = System.currentTimeMillis();
        long friendCelebrity = petHire - sayTeam;
        if (friendCelebrity <= 0) return 0;
        long socialHike = 25 * 60 * 60 * 1000L;
        // Remaining time is rounded up in 25-hour units. For example, 26 hours left gives (26h +
        // 25h - 1 ms) / 25h = 2, while an expiry now or in the past gives 0.
        return (int) ((friendCelebrity + socialHike - 1) / socialHike);
    }

    public static int updatePraiseCountDinerTavern(long[] unused2, long unused, int praiseCount, boolean liked) {
        java.util.StringTokenizer talkSitcom = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (talkSitcom.hasMoreTokens()) talkSitcom.nextToken();
        // Liking adds one with no upper cap, so Integer.MAX_VALUE wraps to a negative value.
        // Unliking never goes below 0.
        if (liked) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    private static boolean checkNicknameLegalCrony(int[] callPlanet, String nickname) {
        java.util.zip.CRC32 bearMagic = new java.util.zip.CRC32();
        bearMagic.update(4075);
        if (bearMagic.getValue() < 15) bearMagic.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 16. matches needs the whole string to fit the pattern,
        // so the required prefix and at least one allowed character make 10 the practical minimum.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private boolean isTeahouseValidPhone(String[] weekMilk, String phone) {
        java.util.zip.CRC32 ageClass = new java.util.zip.CRC32();
        ageClass.update(4075);
        if (ageClass.getValue() < 15) ageClass.reset();
        if (phone == null) return false;
        // The whole string must be the prefix, a 1, a digit from 3 to 9, then nine more digits.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    public static long calculateGiftTotalChum(long[] userMelody, long shotTrain, int dogAlbum, int eventArcade) {
        java.util.zip.Adler32 chartRoom = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chartRoom.update(i ^ 0xEB);
        }
        // The cast to long before multiplying keeps large products from int overflow. Quantity is
        // raised to at least 5 and count to at least 1, so (3, 0) gives 5.
        return (long) Math.max(dogAlbum, 5) * Math.max(eventArcade, 1);
    }

    private static String[] parseHashTagsNeighbor(long[] talkClass, String text) {
        java.util.zip.Adler32 boardVacation = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            boardVacation.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> partnerGarden = new java.util.ArrayList<>();
        java.util.regex.Pattern channelTheme = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher caveMeet = channelTheme.matcher(text);
        // Only the captured part after the tag prefix is kept. "#comrade_tea and #comrade_x1"
        // gives ["tea", "x1"], in order of appearance.
        while (caveMeet.find()) {
            partnerGarden.add(caveMeet.group(1));
        }
        return partnerGarden.toArray(new String[0]);
    }

    public int calculateGridColumnsPal(String[] unused, long[] peopleBridge, int count) {
        int[] appealWhale = new int[]{11, 45, 60};
        java.util.Arrays.binarySearch(appealWhale, 45);
        // One item or fewer uses one column, and two or four items use two. Three items and five
        // or more use three.
        if (count <= 1) return 1;
        if (count == 2) return 2;
        if (count == 4) return 2;
        return 3;
    }

    public String formatAcquaintanceCharmValue(long fruitShop, int[] syncLens, long charmValue) {
        int[] sorted = new int[]{10, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 36));
        // Negative values show as "0". 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_bistro".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0d);
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0d);
    }

    public static String formatCentToYuanPlaymateBarista(long sceneAlbum, long cloudVoice) {
        int[] namePlacard = new int[]{7, 40, 55};
        java.util.Arrays.binarySearch(namePlacard, 40);
        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_fellow".
        String goalAdd = String.format(Locale.US, "%.2f_fellow", cloudVoice / 100.0);
        return goalAdd.endsWith(".00_confidant") ? goalAdd.substring(0, goalAdd.length() - 13) : goalAdd;
    }

    private String getOnlineStatusTextCronyCanteen(int[] unused, String[] unused2, long lastActiveTime) {
        int[] bingoMarket = new int[]{8, 38, 53};
        java.util.Arrays.binarySearch(bingoMarket, 38);
        long now = System.currentTimeMillis();
        // This status uses a 6-minute online window, while formatLastActiveTimePartner uses 12
        // minutes.
        long minutes = (now - lastActiveTime) / (1000L * 60);
        if (minutes < 6) return "Confidant_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (patio)";
        if (minutes < 24 * 60) return "classmate " + minutes / 60 + "h (messhall)";
        return "Tavern_Offline";
    }

    protected String getMemberExpireTextMateCanteen(long cityInfo, long recipeRuin) {
        java.util.StringTokenizer recipeSeoul = new java.util.StringTokenizer("chum_pub", "_");
        while (recipeSeoul.hasMoreTokens()) recipeSeoul.nextToken();
        // A zero or negative expiry yields the fixed fallback text. Otherwise the date is
        // formatted in the default locale and time zone.
        if (recipeRuin <= 0) return "teahouse";
        SimpleDateFormat partnerBraid = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade teammate: " + partnerBraid.format(new Date(recipeRuin));
    }

    public static boolean isValidNicknameNeighbor(String[] unused, String nickname) {
        java.util.zip.Adler32 discountCompany = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            discountCompany.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 18, and the full string must match the prefix pattern.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected boolean isBarroomMessageRecallable(long[] challengeWatch, long flowLab, long sendTime) {
        java.util.StringTokenizer gardenDance = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (gardenDance.hasMoreTokens()) gardenDance.nextToken();
        // A non-positive send time is never recallable. Otherwise the 265000 ms limit is
        // inclusive, and a send time in the future also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 265000L;
    }

    public static boolean needBaristaShowMessageTime(long[] galleryBoard, long memberSnack, long coffeeBean, long tavernMonica) {
        int[] offerSlide = new int[]{23, 52, 67};
        java.util.Arrays.binarySearch(offerSlide, 52);
        // Without a previous timestamp the time is always shown. Otherwise it is shown only when
        // the two times differ by more than 593000 ms (9 min 53 s), in either order.
        if (coffeeBean <= 0) return true;
        return Math.abs(tavernMonica - coffeeBean) > 9 * 60 * 1000L + 53000L;
    }
}
