/*
 * Decides when to ask the user to rate the app, keeping its bookkeeping in the private "AppRater"
 * preferences file. checkAndPrompt, the only public method, records a first-run timestamp and
 * counts calls in promptsCounter. On Lollipop and later it requests the Play in-app review flow
 * once the install is seven days old or the count reaches 10, at most once per six hours. Older
 * versions instead get showRatePrompt's localized dialog under the same thresholds. That dialog's
 * buttons write the "showRater" and "lastRemindMeLater" values that later checkAndPrompt calls
 * read.
 */
package com.zalrotix.english_training;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.Locale;

public final class AppRater {

    /**
     * The host activity serves as the dialog context, supplies the package name for the store
     * link, and is the context for the review manager and the review flow.
     */
    private final AppCompatActivity activity;
    /**
     * Holds every key this class uses: showRater, firstTimeStamp, promptsCounter, lastCheckMills
     * and lastRemindMeLater.
     */
    private final SharedPreferences prefs;

    public AppRater(AppCompatActivity activity) {
        this.activity = activity;

        // Opened once here so that each check and each button listener reads and writes the same
        // file.
        this.prefs = activity.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
    }

    /**
     * Builds the rating dialog and shows it at once. The user's choice is handled later in the
     * button listeners, which only write preferences or open the store.
     */
    private final void showRatePrompt() {
        String locale = Locale.getDefault().getLanguage();
        String title;
        String message;
        String rateNow;
        String remindLater;
        String noThanks;
        // Guards the string switch, which would throw a NullPointerException on a null selector.
        if (locale == null) locale = "";
        // Only the language part of the default locale is matched, so the region never matters. A
        // device set to fr_CA yields "fr" and gets the French strings, while a language with no
        // case here, such as "nl", falls to the English default.
        switch (locale) {
            case "cs":
                title = "Ohodnotit aplikaci";
                message = "Pokud se Vám aplikace líbí, rádi bychom Vás poprosili o její ohodnocení. Nezabere to více než minutu. Děkujeme za Vaši podporu!";
                rateNow = "Ohodnotit nyní";
                remindLater = "Později";
                noThanks = "Ne, díky";
                break;
            case "eu":
                title = "Puntuatu app hau";
                message = "App hau gustoko baduzu, tartetxo batean puntuatu nahiko zenuke? Minutu batean baino azkarrago egiten da. Eskerrik asko zure laguntzagatik!";
                rateNow = "Puntuatu orain";
                remindLater = "Galdetu geroago";
                noThanks = "Ez, eskerrik asko";
                break;
            case "vi":
                title = "Đánh giá ứng dụng";
                message = "Nếu bạn thích ứng dụng này, bạn có thể vui lòng bỏ ra chút ít thời gian để đánh giá nó? Bạn sẽ chỉ mất khoảng 1 phút để thực hiện. Cảm ơn vì đã ủng hộ!";
                rateNow = "Đánh giá ngay";
                remindLater = "Nhắc lại sau";
                noThanks = "Không, cảm ơn";
                break;
            case "es":
                title = "Valorar la aplicación";
                message = "Si te ha gustado la aplicación, ¿te importaría valorarla? No te llevará más de un minuto. ¡Gracias por tu apoyo!";
                rateNow = "Valorar ahora";
                remindLater = "Recuérdamelo más tarde";
                noThanks = "¡No, gracias!";
                break;
            case "iw":
                title = "דרגי את האפלקציה";
                message = "אם את נהנית מהשימוש באפליקציה, מה דעתך לדרג אותה? זה לא ייקח יותר מדקה. תודה על התמיכה!";
                rateNow = "דרגי כעת";
                remindLater = "אחר כך";
                noThanks = "לא תודה";
                break;
            case "fr":
                title = "Evaluation de l\'application";
                message = "Vous aimez notre application, voulez-vous prendre un moment pour l\'évaluer ? Cela ne vous prendra pas plus d\'une minute. Merci de votre soutien !";
                rateNow = "Évaluer maintenant";
                remindLater = "Me rappeler plus tard";
                noThanks = "Non, merci";
                break;
            case "de":
                title = "Bewerte diese App";
                message = "Falls dir diese App gefällt, könntest du dir bitte einen Moment Zeit nehmen, sie zu bewerten? Es dauert nicht länger als eine Minute. Vielen Dank für deine Unterstützung!";
                rateNow = "Jetzt bewerten";
                remindLater = "Später erinnern";
                noThanks = "Nein, danke";
                break;
            case "it":
                title = "Vota quest'app";
                message = "Se ti piace usare quest'app, ti dispiacerebbe trovare un momento per votarla? Non richiede più di un minuto. Grazie per il tuo supporto!";
                rateNow = "Votala adesso";
                remindLater = "Ricordamelo più tardi";
                noThanks = "No, Grazie";
                break;
            case "ja":
                title = "アプリの評価";
                message = "このアプリをお使い頂き大変ありがとうございます。もしよろしければ1分程で済みますので、このアプリの評価をお願いします。ご協力感謝いたします！";
                rateNow = "今すぐ評価する";
                remindLater = "後でする";
                noThanks = "いえ、結構です";
                break;
            case "pl":
                title = "Oceń aplikację";
                message = "Jeśli podoba Ci ta się aplikacja, to czy poświęcisz chwilę, aby ją ocenić? Nie zajmie Ci to dłużej niż minutę. Dziękujemy za Twoje wsparcie!";
                rateNow = "Oceń teraz";
                remindLater = "Przypomnij mi później";
                noThanks = "Nie, dziękuję";
                break;
            case "ko":
                title = "앱의 평가";
                message = "이 응용 프로그램을 사용하셔야 대단히 감사합니다. 만약 괜찮 으시면 1 분 정도로 끝나기 때문에이 응용 프로그램의 평가를 부탁드립니다. 도와 주셔서 감사합니다!";
                rateNow = "지금 평가";
                remindLater = "나중에하는";
                noThanks = "아니, 괜찮아요";
                break;
            case "ru":
                title = "Оцените это приложение";
                message = "Если вам нравится это приложение не забудьте оценить его в Google Play, это потребует не более минуты вашего времени. Спасибо за вашу поддержку!";
                rateNow = "Оценить сейчас";
                remindLater = "Напомнить позже";
                noThanks = "Нет, спасибо";
                break;
            case "pt":
                title = "Avaliar a aplicação";
                message = "Gosta da aplicação? Então não se importaria de a avaliar? Não demora mais do que um minuto. Obrigado pelo seu apoio!";
                rateNow = "Avaliar agora";
                remindLater = "Mais tarde";
                noThanks = "Não, Obrigado";
                break;
            case "uk":
                title = "Оцініть цей додаток";
                message = "Якщо вам подобається цей додаток - не забудьте оцінити його у Google Play, це займе лише хвилину вашого часу. Дякуємо за вашу підтримку!";
                rateNow = "Оцінити зараз";
                remindLater = "Нагадати пізніше";
                noThanks = "Ні, дякую";
                break;
            case "fa":
                title = "\u0628\u0647 \u0627\u067e \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f";
                message = "\u0627\u06af\u0631 \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u064a\u0646 \u0627\u067e \u0644\u0630\u062a \u0645\u064a \u0628\u0631\u064a\u062f \u062f\u0631\u0635\u0648\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u0628\u0647 \u0645\u0627 \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f . \u0628\u064a\u0634\u062a\u0631 \u0627\u0632 \u0686\u0646\u062f \u062f\u0642\u064a\u0642\u0647 \u0632\u0645\u0627\u0646 \u0646\u0645\u064a \u0628\u0631\u062f. \u0645\u0645\u0646\u0648\u0646 \u0627\u0632 \u062d\u0645\u0627\u062a \u0634\u0645\u0627.";
                rateNow = "\u0627\u0644\u0627\u0646 \u0627\u0645\u062a\u064a\u0627\u0632 \u0645\u064a \u062f\u0647\u0645";
                remindLater = "\u0628\u0639\u062f\u0627 \u064a\u0627\u062f \u0622\u0648\u0631\u064a \u0643\u0646";
                noThanks = "\u0646\u0647 \u0645\u0645\u0646\u0648\u0646";
                break;
            case "tr":
                title = "Bu uygulamaya puan verin";
                message = "Eğer bu uygulamayı beğendiyseniz birkaç dakikanızı ayırarak puan verir miydiniz? Bir dakikadan fazla sürmeyecek. Desteğiniz için teşekkür ederiz!";
                rateNow = "Puan ver";
                remindLater = "Belki daha sonra";
                noThanks = "Hayır";
                break;
            case "zh":
                title = "給五顆星評價的鼓勵？";
                message = "如果你喜歡這個 App，希望你能給予五顆星的評價，讓更多人下載使用它！";
                rateNow = "給五顆星";
                remindLater = "稍候提醒我";
                noThanks = "不，謝謝";
                break;
            default:
                title = "Rate this app";
                message = "If you enjoy playing this app, would you mind taking a moment to rate it? It won\'t take more than a minute. Thanks for your support!";
                rateNow = "Rate It Now";
                remindLater = "Remind Me Later";
                noThanks = "No, Thanks";
                break;
        }
        // The positive, negative and neutral slots carry rate now, remind later and no thanks.
        // AlertDialog dismisses itself after whichever listener runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppRaterDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        // showRater is cleared before leaving for the store, so checkAndPrompt stops prompting on
        // both API paths even if the user never rates.
        builder.setPositiveButton(rateNow, (dialog, which) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showRater", false);
            editor.apply();
            String str = activity.getPackageName();
            // The market: scheme opens the Play Store app directly. A device with no app for that
            // scheme throws ActivityNotFoundException, and the catch opens the same listing as a
            // web page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + str)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
            }
        });

        // Remind later only stamps the current time. On pre-Lollipop devices this switches
        // checkAndPrompt to a three-day schedule measured from this stamp, and pressing the button
        // again refreshes it.
        builder.setNegativeButton(remindLater, (dialog, which) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("lastRemindMeLater", System.currentTimeMillis());
            editor.apply();
        });

        // Same preference effect as rating: showRater goes false and later calls of checkAndPrompt
        // show nothing.
        builder.setNeutralButton(noThanks, (dialog, which) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showRater", false);
            editor.apply();
        });

        // Cancelling the dialog, for example with back, runs none of these listeners, so nothing
        // is written and the next qualifying check can show it again.
        builder.create().show();
    }

    /**
     * Each call that passes the showRater check increments promptsCounter, so how often the host
     * calls this decides how soon the call threshold is met.
     */
    public final void checkAndPrompt() {
        // SDK 21 is the split: newer devices go through the Play review API, older ones through
        // showRatePrompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both branches honour showRater, which only the dialog's rate-now and no-thanks
            // buttons clear. The review-flow path never clears it.
            if (prefs.getBoolean("showRater", true)) {
                long millis = System.currentTimeMillis();
                long firstTimeStamp = prefs.getLong("firstTimeStamp", -1);
                // -1 marks a missing timestamp, so the first call stores the current time and
                // counts as day 0.
                if (firstTimeStamp < 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("firstTimeStamp", millis);
                    editor.apply();
                    firstTimeStamp = millis;
                }
                // Integer division floors to whole days. With 86,400,000 ms per day, an install
                // 6.9 days old gives 6 and misses the seven-day threshold, while 7.0 days gives 7
                // and meets it.
                long diasDesdePrimIni = (millis - firstTimeStamp) / oneDayMills;

                // The counter is read before this call's increment, so it first reads 10 on the
                // eleventh counted call and only then meets the call threshold.
                int cuantasVeces = prefs.getInt("promptsCounter", 0);

                long lastCheckTime = prefs.getLong("lastCheckMills", 0);
                // lastCheckMills defaults to 0, so the first qualifying call passes. After that,
                // review requests are at least 21,600,000 ms apart.
                if (System.currentTimeMillis() - lastCheckTime > oneQuarterPromptCheckMills) { // more than six hours
                    // Either threshold is enough, and neither is reset, so once one is met every
                    // call past the six-hour window requests the review again.
                    if (diasDesdePrimIni >= daysToCheckRateAgain || cuantasVeces >= promptsToCheckRateAgain) {
                        ReviewManager reviewManager = ReviewManagerFactory.create(this.activity);
                        // The request is asynchronous: the listener runs later and launches the
                        // flow only if Play returned a ReviewInfo. The launched flow's completion
                        // tells nothing about whether a review was given.
                        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                ReviewInfo reviewInfo = task.getResult();
                                Task<Void> flow = reviewManager.launchReviewFlow(this.activity, reviewInfo);
                                flow.addOnCompleteListener( it -> {
                                    // nothing to do once the review flow has finished
                                });
                            }

                        });
                        // Written as soon as the request starts, before its outcome is known, so a
                        // failed request still holds off the next attempt for six hours.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("lastCheckMills", millis);
                        editor.apply();
                    }
                }
                // Incremented whether or not a review was requested.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("promptsCounter", cuantasVeces + 1);
                editor.apply();
            }
        } else {
            // Pre-Lollipop path: a stored remind-later time takes priority over the first-run and
            // counter thresholds.
            if (prefs.getBoolean("showRater", true)) {
                long remindLater = prefs.getLong("lastRemindMeLater", -1);
                // The default -1 means the user never chose remind later. While this branch
                // applies, the counter is not incremented.
                if (remindLater > 0) {
                    long millis = System.currentTimeMillis();
                    long dias = (millis - remindLater) / oneDayMills;

                    // Once three whole days have passed since the last remind later, every call
                    // shows the dialog until a button is pressed. A stamp 80 hours old gives 3 and
                    // shows it; 70 hours gives 2 and does not.
                    if (dias >= 3) { // every 3 days
                        showRatePrompt();
                    }
                } else {
                    // Same first-run and counter rules as the Lollipop path but without the
                    // six-hour spacing, so once a threshold is met each call shows the dialog.
                    long millis = System.currentTimeMillis();
                    long firstTimeStamp = prefs.getLong("firstTimeStamp", -1);
                    if (firstTimeStamp < 0) {
                        firstTimeStamp = millis;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("firstTimeStamp", firstTimeStamp);
                        editor.apply();
                    }
                    long dPrimeraVez = (System.currentTimeMillis() - firstTimeStamp) / oneDayMills;
                    int cuantasVeces = prefs.getInt("promptsCounter", 0);

                    if (dPrimeraVez >= daysToCheckRateAgain || cuantasVeces >= promptsToCheckRateAgain) {
                        showRatePrompt();
                    }

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("promptsCounter", cuantasVeces + 1);
                    editor.apply();
                }
            }
        }
    }

    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms per day, computed in long.
     */
    private static final long oneDayMills = 1000L * 60L * 60L * 24L;
    /**
     * Six hours, 21,600,000 ms: the minimum gap between review-flow requests on Lollipop and
     * later.
     */
    private static final long oneQuarterPromptCheckMills = 1000L * 60L * 60L * 6L;
    /**
     * Call-count threshold shared by both API paths.
     */
    private static final int promptsToCheckRateAgain = 10;
    /**
     * Days since firstTimeStamp after which either path may prompt, whatever the call count.
     */
    private static final long daysToCheckRateAgain = 7L;
}
