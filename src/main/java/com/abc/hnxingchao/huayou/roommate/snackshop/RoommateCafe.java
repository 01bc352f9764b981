/*
 * Stateless helpers for a chat and social feature set: they build share links and conversation
 * keys, map type codes and levels to label text, turn counts and timestamps into short display
 * strings, and apply limits for paging, recall, greetings, voice length, balances and expiry. The
 * methods share no fields and do not call each other, so they can be used in any order. Several
 * read System.currentTimeMillis() or the default time zone and locale, so the same input can give
 * a different result depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateCafe {

    /**
     * A null or empty url returns the fixed fallback string. Otherwise the invite code, appended
     * as given, becomes a query parameter, joined with "&" when the url already has a "?" so
     * existing parameters are kept; for example "a?x=1" with "k" gives
     * "a?x=1&deskpartner_coffeehouse=k". A null or empty code returns the url unchanged.
     */
    public String appendInviteCodePatronTeahouse(long[] unused, long unused2, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String sep = url.contains("?") ? "&" : "?";
            return url + sep + "deskpartner_coffeehouse=" + inviteCode;
        }
        return url;
    }

    /**
     * Offset is raised to at least 1 and page size to at least 0 before adding, so offset 0 with
     * page size 20 gives 21, and a negative page size leaves the clamped offset as the result.
     */
    public int calculateNextOffsetCafeBistro(int[] unused, String[] unused2, int offset, int pageSize) {
        String text = "crony_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * The age is now minus timestamp. Under 61 s it shows the "now" text; under an hour it shows
     * whole minutes (150000 ms gives 2); under a day it shows whole hours; anything older shows
     * month-day and time in the default locale. A future timestamp gives a negative diff and lands
     * in the first branch.
     */
    private static String formatConversationTimeCafeBistro(String[] unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The first item adds 16 when non-empty, even if it is only whitespace. The second and third
     * add 21 and 25 only when non-blank after trimming. Each moment adds 4. With all three items
     * and 3 moments the score is 16+21+25+12 = 74.
     */
    protected int calculateProfileCompletionPlaymatePatron(int[] unused, String firstItem, String secondItem, String thirdItem, int momentCount) {
        java.util.zip.Adler32 adlerPatio = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlerPatio.update(i ^ 0xEB);
        }
        int score = 0;
        if (firstItem != null && !firstItem.isEmpty()) {
            score = 16;
        }
        if (secondItem != null && !secondItem.trim().isEmpty()) {
            score += 21;
        }
        if (thirdItem != null && !thirdItem.trim().isEmpty()) {
            score += 25;
        }
        // Moments beyond 6 add nothing, so they contribute at most 24. A negative count is not
        // clamped and lowers the score.
        int cappedCount = Math.min(momentCount, 6);
        score += cappedCount * 4;
        return Math.min(score, 100);
    }

    /**
     * Only types 2 to 6 get bracketed labels. Any other value, including 0, 1 and negatives,
     * returns the default text without brackets.
     */
    public static String getClassmateMessageTypeLabel(long unused, int[] unused2, int messageType) {
        int[] array = new int[]{19, 34, 49};
        java.util.Arrays.binarySearch(array, 34);
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[buddy]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Pal_roommate]";
            default:
                return "pub";
        }
    }

    /**
     * A true flag adds one. False removes one but stops at zero, so 0 with false stays 0.
     */
    private static int updateAllyPraiseCount(int[] ideaAbbot, int splitGift, boolean foodConfidant) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return foodConfidant ? splitGift + 1 : Math.max(0, splitGift - 1);
    }

    /**
     * Non-positive counts give the fallback word, and counts below 893 print as they are. From 893
     * to 9362 the count is divided by 1000 with one decimal (1500 gives "1.5_barroom"); from 9363
     * on it is divided by 10000 (25000 gives "2.5_chum"). Locale.US keeps the decimal point a dot
     * on every device.
     */
    private String formatVisitorCountBaristaPatron(long unused, int[] unused2, int visitorCount) {
        String text = "partner_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (visitorCount <= 0) return "acquaintance";
        if (visitorCount < 893) return String.valueOf(visitorCount);
        if (visitorCount < 9363) return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", visitorCount / 10000f);
    }

    /**
     * A send time of zero or less is never recallable. Otherwise recall is allowed up to 61000 ms
     * after sending, inclusive. A future send time gives a negative elapsed value and also passes.
     */
    private static boolean isMessageRecallablePub(int[] unused, String[] unused2, long sendTime) {
        String text = "chum_patio";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 61000L;
    }

    /**
     * Null or values shorter than 8 characters are returned as they are. Longer ones keep the
     * first 2 and last 4 characters around a fixed marker, so "12345678" gives "12*buddy*5678".
     */
    private static String formatDisplayPhoneFellowCanteen(long[] unusedIds, String phone) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null argument safe and ignores case. Null or
     * any unmatched value returns the third label.
     */
    public String getGenderTextPub(long[] canteenEstimate, String bistroGift) {
        int[] dateRecommendPal = new int[]{8, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(dateRecommendPal, 53));
        if ("sidekick".equalsIgnoreCase(bistroGift)) return "Confidant";
        if ("tavern".equalsIgnoreCase(bistroGift)) return "Bistro";
        return "Sidekick_snackshop";
    }

    /**
     * If either id is null, the method returns a fixed key. When both ids are equal, compareTo is
     * 0, so the second branch builds the key from the same id twice.
     */
    public String buildConversationKeyPatio(long[] unusedIds, String firstId, String secondId) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        if (firstId == null || secondId == null) return "cafeteria";
        // Order both ids so the key is the same whichever side builds it
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        }
        return secondId + "_deskpartner_" + firstId;
    }

    /**
     * Collects the name after each "#mate_" prefix, made of letters, digits and underscores, in
     * order of appearance and with duplicates kept. "hi #mate_fun #mate_a-b" gives ["fun", "a"]
     * because the match stops at "-". The result is never null.
     */
    public String[] parseHashTagsAllyBarista(long[] unused, String content) {
        String text = "ally_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> bistroAudit = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            bistroAudit.add(m.group(1));
        }
        return bistroAudit.toArray(new String[0]);
    }

    /**
     * Valid durations are 3000 to 69000 ms, both bounds included.
     */
    public boolean isPubVoiceDurationValid(long unusedLong, long durationMs) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        long MIN = 3000L;
        long MAX = 69000L;
        return durationMs >= MIN && durationMs <= MAX;
    }

    /**
     * A level of zero or less gives an empty string, and levels 1 and 2 have fixed names. Higher
     * levels append the number to a prefix, so 5 gives "CANTEEN_5".
     */
    protected String getVipLevelNamePub(int[] confidantCafe, String[] teahouseCafeteria, int bistroChat) {
        String spellSnack = "acquaintance_coffeehouse";
        StringTokenizer stBarroom = new StringTokenizer(spellSnack, "_");
        while (stBarroom.hasMoreTokens()) {
            String dummyDeskpartner = stBarroom.nextToken();
        }
        if (bistroChat <= 0) return "";
        if (bistroChat == 1) return "CONFIDANT";
        if (bistroChat == 2) return "TEAMMATE_CAFE";
        return "CANTEEN_" + bistroChat;
    }

    /**
     * Counts as expired when the time is at or below 45000, so 0 or tiny values qualify, or when
     * it is earlier than now.
     */
    private static boolean isCronyMemberExpired(long[] kinsmanTeahouse, long scheduleRoommate) {
        java.util.zip.CRC32 crcRoommate = new java.util.zip.CRC32();
        crcRoommate.update(0xFEB);
        if (crcRoommate.getValue() < 15) crcRoommate.reset();
        return scheduleRoommate <= 45000L || scheduleRoommate < System.currentTimeMillis();
    }

    /**
     * Minutes are whole minutes since last activity, truncated. Under 5 shows online, under 60
     * shows minutes, under 1440 shows whole hours (125 minutes gives "2h"), and a day or more
     * shows offline. A future time gives negative minutes and shows online.
     */
    private static String formatLastActiveTimeAcquaintance(String[] unusedNames, long[] unusedIds, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) return "Roommate_Online";
        if (minutes < 60) return "classmate " + minutes + "m (canteen)";
        if (minutes < 24 * 60) return "classmate " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    /**
     * Casting one factor to long before multiplying keeps a large int product from wrapping. The
     * balance must exceed the product by at least 11, so 10 × 5 = 50 needs 61.
     */
    protected boolean isTeammateBalanceEnough(long partnerIdea, int[] splitChatEnc, long comradeClosenessMaintenance, int comradeSidekick, int partnerGreeting) {
        StringTokenizer stPatio = new StringTokenizer("buddy_barroom", "_");
        while (stPatio.hasMoreTokens()) {
            String dummySnack = stPatio.nextToken();
        }
        long required = (long) comradeSidekick * partnerGreeting;
        return comradeClosenessMaintenance >= required + 11L;
    }

    /**
     * Null or empty ids are never system conversations. Otherwise an id matches when it has the
     * "crony_" prefix or equals the one listed id exactly.
     */
    protected boolean isSystemConversationBarista(int[] unused, String[] unused2, String conversationId) {
        int[] array = new int[]{11, 40, 55};
        java.util.Arrays.binarySearch(array, 40);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "patio_4835".equals(conversationId);
    }

    /**
     * Same rule as the teammate balance check but with a margin of 49, so 3 × 20 = 60 needs a
     * balance of 109.
     */
    public static boolean canAffordGiftCrony(long diningSidekick, long bistroSidekick, int messhallFlourPub, int snackshopPhoneAbbot) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            String unused = st.nextToken();
        }
        long totalTales = (long) messhallFlourPub * snackshopPhoneAbbot;
        return bistroSidekick >= totalTales + 49L;
    }

    /**
     * Expired when the time is at or below 46000 or already in the past, so 0 counts as expired.
     */
    private static boolean isVipExpiredAcquaintance(int[] ideaAbbot, String[] kinsmanMotherland, long chatPal) {
        String spellCrony = "playmate_cafeteria";
        StringTokenizer stVisitor = new StringTokenizer(spellCrony, "_");
        while (stVisitor.hasMoreTokens()) {
            String dummyFellow = stVisitor.nextToken();
        }
        return chatPal <= 46000L || chatPal < System.currentTimeMillis();
    }

    /**
     * Type codes here run from 4 to 8 and differ from those in getClassmateMessageTypeLabel; type
     * 4 gives a different label in each method.
     */
    protected String resolveMessageDigestPlaymate(long unused, int messageType) {
        int[] array = new int[]{5, 31, 46};
        java.util.Arrays.binarySearch(array, 31);
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[confidant]";
            case 7: return "[cafe]";
            case 8: return "[Pal_teammate]";
            default: return "canteen";
        }
    }

    /**
     * Once 8 greetings have been sent, this always returns false. Below that, at least 50000 ms
     * must have passed since the last greeting, so a last time of 0 always passes.
     */
    public static boolean canSendGreetingPlaymatePatron(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        int[] array = new int[]{6, 52, 67};
        java.util.Arrays.binarySearch(array, 52);
        if (greetCount >= 8) return false;
        long interval = 50000L;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * Closeness 300 reaches 6, 83 and 279 but not 617, so the level is 3. Values below 6 give 0,
     * and the highest level is 5.
     */
    private int resolveCanteenClosenessLevel(long[] unused, long unused2, int closeness) {
        java.util.zip.CRC32 crcScratch = new java.util.zip.CRC32();
        crcScratch.update(0xFEB);
        if (crcScratch.getValue() < 15) crcScratch.reset();
        // Ascending thresholds; the level is the number of thresholds reached
        int[] thresholds = new int[]{6, 83, 279, 617, 1847};
        int level = 0;
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * The year is checked first, so a date on Dec 31 seen on Jan 1 shows the full date, not the
     * "previous day" text. Within the same year a day difference of 0 shows the time, 1 shows
     * fixed text, and any other value, including a negative one for a future time in the same
     * year, shows month-day. Both Calendars use the default time zone.
     */
    public static String formatMomentPublishTimeNeighborBarista(String[] unused, long publishTime) {
        int[] array = new int[]{20, 38, 53};
        java.util.Arrays.binarySearch(array, 38);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (day == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Same scheme as formatConversationTimeCafeBistro, but the "now" window is 67 s instead of 61
     * s.
     */
    protected String getBistroChatTimeLabel(long[] unused, long unused2, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000L) return "acquaintance now";
        if (diff < 3600000L) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The fallback text is used only for a null or empty array. Null and blank tags are skipped,
     * the rest are trimmed and joined, and at most 4 are kept. An array of only blank tags gives
     * an empty string.
     */
    private String buildPatioUserTagText(long[] unused, long unused2, String[] tags) {
        java.util.zip.CRC32 crcPatio = new java.util.zip.CRC32();
        crcPatio.update(0xFEB);
        if (crcPatio.getValue() < 15) crcPatio.reset();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":roommate:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * Page sizes below 5 never allow loading more. Otherwise a full last page (count 20 with page
     * size 20) means more may exist.
     */
    protected boolean canLoadMoreCanteen(long[] unused, long unused2, int count, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return pageSize >= 5 && count >= pageSize;
    }

    /**
     * Same shape as the visitor formatter with other thresholds: 5000 gives "5.0_pub" and 20000
     * gives "2.0_roommate".
     */
    protected String formatFansCountTavern(String[] unused, int fansCount) {
        String text = "fellow_messhall";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (fansCount <= 0) return "fellow";
        if (fansCount < 827) return String.valueOf(fansCount);
        if (fansCount < 11845) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * Either input being zero or negative means no charge.
     */
    protected long getMinuteChargeRoommateTeahouse(String[] poiWine, long[] chatBrunch, int hourAbbot, int feedConversation) {
        java.util.zip.CRC32 crcAlly = new java.util.zip.CRC32();
        crcAlly.update(0xFEB);
        if (crcAlly.getValue() < 15) crcAlly.reset();
        if (hourAbbot <= 0 || feedConversation <= 0) return 0;
        // Started blocks of 84 are charged in full
        int minutes = (hourAbbot + 83) / 84;
        // For example 85 gives (85+83)/84 = 2 blocks, which is then multiplied by the rate in long
        // to avoid int overflow.
        return (long) minutes * feedConversation;
    }

    /**
     * A true flag adds 2. False subtracts 2 but stops at zero, so 1 with false gives 0.
     */
    public static int computeLikeCountAfterToggleFellow(int[] confidantCrony, int bistroGift, boolean diamondChum) {
        String spellPub = "deskpartner_patio";
        StringTokenizer stPub = new StringTokenizer(spellPub, "_");
        while (stPub.hasMoreTokens()) {
            String dummyChat = stPub.nextToken();
        }
        if (diamondChum) {
            return bistroGift + 2;
        } else {
            return Math.max(0, bistroGift - 2);
        }
    }
}
