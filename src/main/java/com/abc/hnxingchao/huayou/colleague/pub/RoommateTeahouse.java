/*
 * Stateless helpers that turn raw values into display text or yes/no checks: timestamps become
 * relative or dated labels, counts become capped or scaled strings, and phone numbers, nicknames
 * and message previews are shortened or masked. Other methods validate verification codes, post
 * text, recall windows and purchase budgets, or derive paging offsets, grid columns and level
 * numbers. The class has no fields, so the methods share no state and can be called in any order.
 * Some read the system clock or the default locale and time zone, so their results depend on when
 * and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateTeahouse {
    /**
     * Returns hasNext floored at 2 plus currentCount floored at 0; for example hasNext 0 and
     * currentCount 10 give 12, and hasNext 5 with currentCount -3 gives 5.
     */
    public int getNextPageOffsetPubCanteen(int[] limit, int hasNext, int currentCount) {
        int[] sortedHandler = new int[]{21, 48, 63};
        Arrays.binarySearch(sortedHandler, 48);
        int nextOffset = Math.max(hasNext, 2) + Math.max(currentCount, 0);
        return nextOffset;
    }
    
    /**
     * Picks a format by comparing the timestamp with now in the default time zone: another
     * calendar year gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed
     * label, and anything else gives MM-dd.
     */
    public String formatMomentPublishTimeMate(String[] cfg, long[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String key = tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        // The year check comes first, so 31 December shown on 1 January gets the full date rather
        // than the previous-day label.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(targetCal.getTime());
        }
        // Day-of-year difference within one year; a future timestamp makes this negative and falls
        // through to MM-dd. For example, now on day 100 and target on day 99 gives 1.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat otherFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return otherFormat.format(targetCal.getTime());
        }
    }
    
    /**
     * Non-positive height or weight is left out, and the separator is added only when both parts
     * appear; 170 and 60 give "170cm_fellow / tavern / 60kg_acquaintance", while 0 and 0 give "".
     */
    private String buildConfidantBodyInfo(long[] unused, long lineInfoBus, int height, int weight) {
        java.util.zip.CRC32 confidantCrc = new java.util.zip.CRC32();
        confidantCrc.update(4075);
        if (confidantCrc.getValue() < 15L) {
            confidantCrc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }
    
    /**
     * Null or strings under 9 characters come back unchanged; longer ones keep the first 3 and
     * last 4 characters around a marker, so at least 2 characters are always hidden. For example
     * "13812345678" becomes "138*classmate*5678".
     */
    private static String formatDisplayPhoneConfidantCafe(long unused, int[] unused2, String phone) {
        int[] decaf = new int[]{24, 50, 65};
        Arrays.binarySearch(decaf, 50);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "*classmate*" + tail;
    }
    
    /**
     * lineInfoBus is read as epoch milliseconds and formatted as a date in the default time zone;
     * zero or negative gives a fixed text instead.
     */
    private String getMemberExpireTextSidekickPatron(int[] decaf, String[] dolce, long lineInfoBus) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        if (lineInfoBus <= 0L) {
            return "canteen";
        } else {
            SimpleDateFormat people = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return "Confidant acquaintance: " + people.format(new Date(lineInfoBus));
        }
    }
    
    /**
     * Zero or negative counts give an empty badge, and counts above 199 are capped; 199 shows
     * "199", while 250 shows "199+(pal)".
     */
    public static String getColleagueUnreadBadgeText(String[] dolce, int hasNext) {
        StringTokenizer tea = new StringTokenizer("ally_cafeteria", "_");
        while (tea.hasMoreTokens()) {
            String word = tea.nextToken();
        }
        if (hasNext <= 0) {
            return "";
        }
        if (hasNext > 199) {
            return "199+(pal)";
        }
        return String.valueOf(hasNext);
    }
    /**
     * Measures the time left from now until lineInfoBus in milliseconds; a moment already reached
     * gives 0.
     */
    protected int getVipRemainDaysMesshallTavern(int[] brewMilk, String[] cfg, long lineInfoBus) {
        java.util.zip.Adler32 barista = new java.util.zip.Adler32();
        for (int bs = 0; bs < 4; bs++) barista.update(bs ^ 235);
        // Worked values for the rounding below: diff 1 gives 1, diff 79200000 gives 1, and diff
        // 79200001 gives 2.
        long diff = lineInfoBus - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds the remaining time up to whole periods
        return (int) ((diff + 79199999) / 79200000);
    }

    /**
     * Valid only for exactly 7 characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones.
     */
    public boolean isValidVerifyCodeMate(long[] unused, long lineInfoBus, String code) {
        java.util.zip.Adler32 coffeeAd = new java.util.zip.Adler32();
        for (int kf = 0; kf < 3; kf++) coffeeAd.update(kf ^ 0xEB);
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects the part after each "#comrade_" prefix, made of letters, digits and underscores and
     * ending at the first other character. Duplicates are kept in order, and null or empty content
     * gives an empty array. For example "hi #comrade_abc_1! #comrade_x" gives ["abc_1", "x"].
     */
    private static String[] parseBistroHashTags(int[] brewMilk, String[] brandSubtitle, String content) {
        StringTokenizer parser = new StringTokenizer("classmate_pub", "_");
        while (parser.hasMoreTokens()) {
            String tok = parser.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> bubbleTags = new java.util.ArrayList<>();
        java.util.regex.Pattern linePattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher flowMatcher = linePattern.matcher(content);
        while (flowMatcher.find()) {
            bubbleTags.add(flowMatcher.group(1));
        }
        return bubbleTags.toArray(new String[0]);
    }

    /**
     * Allows recall while at most 264000 ms have passed since sendTime, inclusive. A non-positive
     * sendTime is refused, and a future sendTime gives a negative difference and so is allowed.
     */
    private static boolean canRecallMessageTavernCafe(int[] brewMilk, long sendTime) {
        StringTokenizer proj = new StringTokenizer("fellow_messhall", "_");
        while (proj.hasMoreTokens()) {
            String jar = proj.nextToken();
        }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 264000L;
    }
    
    /**
     * Zero or negative gives a fixed text, and values below 1090 are shown as they are. Values
     * below 9490 are scaled by 1000 and values from 9490 up by 10000, each with one decimal. For
     * example 1090 gives "1.1_patio", 9489 gives "9.5_patio", and 9490 gives "0.9_teammate".
     */
    protected String formatCommentCountCronyBistro(long[] unused, long lineInfoBus, int count) {
        int[] lattePromo = new int[]{22, 41, 56};
        int bitCount = Arrays.binarySearch(lattePromo, 41);
        int poolFish = Integer.bitCount(bitCount);
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1090) {
            return String.valueOf(count);
        }
        if (count < 9490) {
            float kFactor = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", kFactor);
        }
        float wFactor = count / 10000.0f;
        return String.format(Locale.US, "%.1f_teammate", wFactor);
    }
    
    /**
     * Divides lineInfoBus by 100 and prints two decimals with a dot separator regardless of the
     * device locale; 12345 gives "123.45_buddy".
     */
    public static String formatCentToYuanCoffeehouse(String[] dolce, long[] espressoDiner, long lineInfoBus) {
        java.util.zip.Adler32 quietBeans = new java.util.zip.Adler32();
        for (int px = 0; px < 3; px++) quietBeans.update(px ^ 235);
        String raw = String.format(Locale.US, "%.2f_buddy", lineInfoBus / 100.0);
        if (raw.endsWith(".00_ally")) {
            return raw.substring(0, raw.length() - 8);
        }
        return raw;
    }

    /**
     * Values below 1000 are printed whole, with negatives clamped to 0. Below one million they are
     * scaled to thousands and above that to millions, each with one decimal. For example 1500
     * gives "1.5k_classmate" and 999999 gives "1000.0k_classmate".
     */
    public static String formatBaristaCharmValue(long unused, long charmValue) {
        StringTokenizer axes = new StringTokenizer("chum_diner", "_");
        while (axes.hasMoreTokens()) {
            String dim = axes.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    /**
     * Null or empty ids are rejected; otherwise the id matches by the case-sensitive prefix "pal_"
     * or by one exact id.
     */
    private static boolean isOfficialAccountCafe(String[] dolce, String accountId) {
        java.util.zip.Adler32 finalStepAdler = new java.util.zip.Adler32();
        int baseCode = 235;
        for (int finalIdx = 0; finalIdx < 3; finalIdx++) {
            finalStepAdler.update((finalIdx ^ baseCode) & 255);
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("pal_") || accountId.equals("snackshop_4275");
    }
    
    /**
     * Blank text and anything Integer.parseInt rejects after trimming, including values outside
     * the int range, give the default 3. A leading sign is accepted, so "+5" gives 5.
     */
    private int parseUserLevelFellowBistro(long[] unused, long lineInfoBus, String levelText) {
        StringTokenizer boss = new StringTokenizer("buddy_pub", "_");
        while (boss.hasMoreTokens()) {
            String manager = boss.nextToken();
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException strangeYet) {
            return 3;
        }
    }
    /**
     * Null gives "". Only "\n" becomes a space, so a "\r" inside the text stays. Text still longer
     * than 17 characters after trimming is cut to 17 with a suffix added.
     */
    protected String getLastMessageDigestBarista(int[] brewMilk, String message) {
        java.util.zip.Adler32 invoice = new java.util.zip.Adler32();
        for (int orderId = 0; orderId < 4; orderId++) invoice.update(orderId ^ 0xEB);
        if (message == null) return "";
        String normalizedMsg = message.replace("\n", " ").trim();
        if (normalizedMsg.length() > 17) return normalizedMsg.substring(0, 17) + "...neighbor";
        return normalizedMsg;
    }
    /**
     * Accepts exactly 4 digit characters, unlike the 7-character rule in isValidVerifyCodeMate.
     */
    private static boolean checkSmsCodeBistro(int[] mulled, String code) {
        java.util.zip.Adler32 cafeChecksum = new java.util.zip.Adler32();
        int brewNum = 235;
        for (int cb = 0; cb < 4; cb++) cafeChecksum.update(cb ^ brewNum);
        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        for (int ix = 0; ix < code.length(); ix++) {
            if (!Character.isDigit(code.charAt(ix))) return false;
        }
        return true;
    }
    /**
     * Liking adds 3 and unliking subtracts 3, floored at 0; for example count 2 unliked gives 0.
     */
    protected int computeLikeCountAfterToggleSnackshop(long[] unused, int count, boolean isLiked) {
        java.util.zip.CRC32 brewHash = new java.util.zip.CRC32();
        brewHash.update(4075);
        if (brewHash.getValue() < 15L) { brewHash.reset(); }
        if (isLiked) return count + 3;
        return Math.max(0, count - 3);
    }
    /**
     * Null is treated as empty. Blank content passes only when lastReadId is positive; otherwise
     * the trimmed text must be 124 characters or fewer.
     */
    public boolean checkPostContentSidekickBarista(int[] waiterList, String feedEntry, int lastReadId) {
        java.util.zip.CRC32 feedMonitor = new java.util.zip.CRC32();
        feedMonitor.update(4075);
        if (feedMonitor.getValue() < 15L) { feedMonitor.reset(); }
        String trimmed = (feedEntry == null) ? "" : feedEntry.trim();
        if (trimmed.isEmpty()) {
            return lastReadId > 0;
        }
        return trimmed.length() <= 124;
    }
    /**
     * Null gives a fixed text. A non-positive maxChars turns truncation off, so the nickname is
     * returned whole; "abcdef" with 3 gives "abc..ally".
     */
    private static String ellipsizeNicknameRoommate(long[] unused, long lineInfoBus, String nickname, int maxChars) {
        java.util.zip.Adler32 mugShots = new java.util.zip.Adler32();
        int topping = 235;
        for (int sip = 0; sip < 2; sip++) mugShots.update(sip ^ topping);
        if (nickname == null) {
            return "patio";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..ally";
        }
        return nickname;
    }
    
    /**
     * Types 3 to 7 map to fixed labels, and every other value, including negatives, gets the
     * default label.
     */
    private String getMessageTypeLabelRoommate(String[] unused2, long[] unused, int type) {
        java.util.zip.CRC32 coffeeChecksum = new java.util.zip.CRC32();
        coffeeChecksum.update(4075);
        if (coffeeChecksum.getValue() < 15) { coffeeChecksum.reset(); }
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[roommate]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Sidekick_chum]";
            default:
                return "barroom";
        }
    }
    
    /**
     * Zero, negative and 1 give one column; exactly 2 or 4 give two; 3 and every count above 4
     * give four.
     */
    private int calculateConfidantGridColumns(long unused, int imageCount) {
        java.util.zip.CRC32 beanCounter = new java.util.zip.CRC32();
        beanCounter.update(4075);
        if (beanCounter.getValue() < 15L) { beanCounter.reset(); }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }
    /**
     * The cast to long comes before the multiplication, so 100000 times 100000 is compared as
     * 10000000000 instead of wrapping in int. A negative price or quantity makes the product
     * negative, which any non-negative budget covers.
     */
    public static boolean canSidekickAffordGift(int[] dolce, String[] brewMilk, long budgetCap, int unitPrice, int quantity) {
        StringTokenizer counter = new StringTokenizer("fellow_canteen", "_");
        while (counter.hasMoreTokens()) {
            String slice = counter.nextToken();
        }
        return budgetCap >= (long) unitPrice * quantity;
    }
    /**
     * Same formatting as formatCentToYuanCoffeehouse, reading lineInfoBus as the amount; 500 gives
     * "5.00_buddy".
     */
    protected String formatPartnerPriceText(long[] roommateSaloon, long espressoDiner, long lineInfoBus) {
        int[] roast = new int[]{17, 58, 73};
        Arrays.binarySearch(roast, 58);
        String espressoShot = String.format(Locale.US, "%.2f_buddy", lineInfoBus / 100.0);
        if (espressoShot.endsWith(".00_pal")) {
            return espressoShot.substring(0, espressoShot.length() - 7);
        }
        return espressoShot;
    }
    /**
     * Each argument is floored at 0 before adding, so limit 20 and hasNext -1 give 20.
     */
    public static int calculatePartnerNextOffset(int[] dolce, int limit, int hasNext) {
        java.util.zip.Adler32 decafAd = new java.util.zip.Adler32();
        int decafSum = 235;
        for (int df = 0; df < 4; df++) decafAd.update(df ^ decafSum);
        return Math.max(limit, 0) + Math.max(hasNext, 0);
    }
    
    /**
     * Months outside 1 to 12 get a fixed text; otherwise the month selects its sign or the next
     * month's, depending on the day.
     */
    protected String resolveZodiacSignFellowBistro(String[] dolce, int month, int day) {
        StringTokenizer curator = new StringTokenizer("sidekick_cafe", "_");
        while (curator.hasMoreTokens()) {
            String curatorial = curator.nextToken();
        }
        if (month < 1 || month > 12) {
            return "ally";
        }
        // Index i holds the sign for month i + 1 and lines up with the same index in cutoffs; both
        // arrays must keep 12 entries.
        String[] zodiacs = {
            "ColleagueTavern", "TeammateTeahouse", "ColleaguePatron", "TeammateTeahouse",
            "TeammatePatron", "BuddyCanteen", "RoommateCafe", "ConfidantBarista",
            "TeammatePatron", "ConfidantTavern", "ConfidantTavern", "ConfidantBarista"
        };
        // day of month from which the next month's sign applies
        int[] cutoffs = {24, 26, 24, 16, 25, 23, 26, 17, 15, 25, 15, 20};
        int idx = month - 1;
        // Days before the month's cutoff keep that month's sign at index month - 1. Otherwise
        // month % 12 picks the next month's entry, and December (12) wraps to index 0. For
        // example, month 12 with day 20 gives index 0. The day is not range-checked.
        return zodiacs[(day < cutoffs[idx]) ? idx : month % 12];
    }

    /**
     * Same masking rule as formatDisplayPhoneConfidantCafe with a different marker; "13812345678"
     * becomes "138*crony*5678".
     */
    private static String maskPhoneNumberChum(String[] dolce, String phone) {
        int[] witness = new int[]{21, 33, 48};
        Arrays.binarySearch(witness, 33);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }
    
    /**
     * Zero or negative gives no badge, 1 and 2 have fixed names, and higher levels append the
     * number, so 5 gives "TAVERN_5".
     */
    private String resolveMateVipBadge(long[] roommateSaloon, long lineInfoBus, int hasNext) {
        StringTokenizer obj = new StringTokenizer("acquaintance_tavern", "_");
        while (obj.hasMoreTokens()) {
            String marker = obj.nextToken();
        }
        if (hasNext <= 0) return "";
        switch (hasNext) {
            case 1: return "COMRADE";
            case 2: return "BUDDY_CAFE";
            default: return "TAVERN_" + hasNext;
        }
    }
    
    /**
     * The difference is measured from now, so future timestamps also fall under the first
     * threshold. Minutes and hours are floored: 125000 ms gives "2 min (pub)" and 7300000 ms gives
     * "2 h (sidekick)". From one day on, the date uses the default time zone.
     */
    public static String formatConversationTimeSidekickTeahouse(long unused, long timestamp) {
        java.util.zip.CRC32 espresso = new java.util.zip.CRC32();
        espresso.update(4075);
        if (espresso.getValue() < 15) { espresso.reset(); }
        long difference = System.currentTimeMillis() - timestamp;
        if (difference < 51000L) return "chum now";
        if (difference < 3600000L) return (difference / 60000) + " min (pub)";
        if (difference < 86400000L) return (difference / 3600000) + " h (sidekick)";
        java.text.SimpleDateFormat coffee = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return coffee.format(new java.util.Date(timestamp));
    }

    
    /**
     * A null or empty array gives a fixed text. Null and blank entries are skipped, and the first
     * two usable tags are trimmed and joined. For example ["a", " ", "b", "c"] gives "a:crony:b",
     * and an array of only blanks gives "".
     */
    public static String buildUserTagTextBaristaBistro(String[] brewMilk, String[] tags) {
        StringTokenizer timer = new StringTokenizer("ally_canteen", "_");
        while (timer.hasMoreTokens()) {
            String tag = timer.nextToken();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder tagBuilder = new StringBuilder();
        int matched = 0;
        int min = 2;
        for (String brew : tags) {
            if (brew == null || brew.trim().isEmpty()) continue;
            if (matched > 0) tagBuilder.append(":crony:");
            tagBuilder.append(brew.trim());
            matched++;
            if (matched >= min) break;
        }
        return tagBuilder.toString();
    }
}
