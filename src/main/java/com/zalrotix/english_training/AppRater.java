package com.zalrotix.english_training;

import android.content.ActivityNotFoundException;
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

/**
 * Asks the user to rate the app, at most once per check window. From API 21 it uses the Play
 * in-app review flow; below that it shows its own localized dialog that links to the store. All
 * state lives in the "AppRater" preferences file.
 */
public final class AppRater {

    private final AppCompatActivity activity;
    private final SharedPreferences prefs;

    public AppRater(AppCompatActivity activity) {
        this.activity = activity;

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("AppRater", 0);
        this.prefs = sharedPreferences;
    }

    /**
     * Builds the dialog in the device language. The positive ("rate now") and neutral ("no
     * thanks") buttons both set showRater to false, which stops every later prompt. The negative
     * ("later") button records the time, so the next prompt waits three days. Dismissing the
     * dialog without a button writes nothing, so it can appear again on the next check.
     */
    private final void showRatePrompt() {
        String locale = Locale.getDefault().getLanguage();
        // str1 is the title, str2 the message, and str3, str4 and str5 the positive, negative and
        // neutral button texts.
        String str1;
        String str2;
        String str3;
        String str4;
        String str5;
        // A switch on a null String throws NullPointerException; an empty code falls through to
        // the English default.
        if (locale == null) locale = "";
        switch (locale) {
            case "cs":
                str1 = "Ohodnotit aplikaci";
                str2 = "Pokud se Vám aplikace líbí, rádi bychom Vás poprosili o její ohodnocení. Nezabere to více než minutu. Děkujeme za Vaši podporu!";
                str3 = "Ohodnotit nyní";
                str4 = "Později";
                str5 = "Ne, díky";
                break;
            case "eu":
                str1 = "Puntuatu app hau";
                str2 = "App hau gustoko baduzu, tartetxo batean puntuatu nahiko zenuke? Minutu batean baino azkarrago egiten da. Eskerrik asko zure laguntzagatik!";
                str3 = "Puntuatu orain";
                str4 = "Galdetu geroago";
                str5 = "Ez, eskerrik asko";
                break;
            case "vi":
                str1 = "Đánh giá ứng dụng";
                str2 = "Nếu bạn thích ứng dụng này, bạn có thể vui lòng bỏ ra chút ít thời gian để đánh giá nó? Bạn sẽ chỉ mất khoảng 1 phút để thực hiện. Cảm ơn vì đã ủng hộ!";
                str3 = "Đánh giá ngay";
                str4 = "Nhắc lại sau";
                str5 = "Không, cảm ơn";
                break;
            case "es":
                str1 = "Valorar la aplicación";
                str2 = "Si te ha gustado la aplicación, ¿te importaría valorarla? No te llevará más de un minuto. ¡Gracias por tu apoyo!";
                str3 = "Valorar ahora";
                str4 = "Recuérdamelo más tarde";
                str5 = "¡No, gracias!";
                break;
            // Only the legacy code "iw" matches here; a locale reporting "he" gets English.
            case "iw":
                str1 = "דרגי את האפלקציה";
                str2 = "אם את נהנית מהשימוש באפליקציה, מה דעתך לדרג אותה? זה לא ייקח יותר מדקה. תודה על התמיכה!";
                str3 = "דרגי כעת";
                str4 = "אחר כך";
                str5 = "לא תודה";
                break;
            case "fr":
                str1 = "Evaluation de l\'application";
                str2 = "Vous aimez notre application, voulez-vous prendre un moment pour l\'évaluer ? Cela ne vous prendra pas plus d\'une minute. Merci de votre soutien !";
                str3 = "Évaluer maintenant";
                str4 = "Me rappeler plus tard";
                str5 = "Non, merci";
                break;
            case "de":
                str1 = "Bewerte diese App";
                str2 = "Falls dir diese App gefällt, könntest du dir bitte einen Moment Zeit nehmen, sie zu bewerten? Es dauert nicht länger als eine Minute. Vielen Dank für deine Unterstützung!";
                str3 = "Jetzt bewerten";
                str4 = "Später erinnern";
                str5 = "Nein, danke";
                break;
            case "it":
                str1 = "Vota quest'app";
                str2 = "Se ti piace usare quest'app, ti dispiacerebbe trovare un momento per votarla? Non richiede più di un minuto. Grazie per il tuo supporto!";
                str3 = "Votala adesso";
                str4 = "Ricordamelo più tardi";
                str5 = "No, Grazie";
                break;
            case "ja":
                str1 = "アプリの評価";
                str2 = "このアプリをお使い頂き大変ありがとうございます。もしよろしければ1分程で済みますので、このアプリの評価をお願いします。ご協力感謝いたします！";
                str3 = "今すぐ評価する";
                str4 = "後でする";
                str5 = "いえ、結構です";
                break;
            case "pl":
                str1 = "Oceń aplikację";
                str2 = "Jeśli podoba Ci ta się aplikacja, to czy poświęcisz chwilę, aby ją ocenić? Nie zajmie Ci to dłużej niż minutę. Dziękujemy za Twoje wsparcie!";
                str3 = "Oceń teraz";
                str4 = "Przypomnij mi później";
                str5 = "Nie, dziękuję";
                break;
            case "ko":
                str1 = "앱의 평가";
                str2 = "이 응용 프로그램을 사용하셔야 대단히 감사합니다. 만약 괜찮 으시면 1 분 정도로 끝나기 때문에이 응용 프로그램의 평가를 부탁드립니다. 도와 주셔서 감사합니다!";
                str3 = "지금 평가";
                str4 = "나중에하는";
                str5 = "아니, 괜찮아요";
                break;
            case "ru":
                str1 = "Оцените это приложение";
                str2 = "Если вам нравится это приложение не забудьте оценить его в Google Play, это потребует не более минуты вашего времени. Спасибо за вашу поддержку!";
                str3 = "Оценить сейчас";
                str4 = "Напомнить позже";
                str5 = "Нет, спасибо";
                break;
            case "pt":
                str1 = "Avaliar a aplicação";
                str2 = "Gosta da aplicação? Então não se importaria de a avaliar? Não demora mais do que um minuto. Obrigado pelo seu apoio!";
                str3 = "Avaliar agora";
                str4 = "Mais tarde";
                str5 = "Não, Obrigado";
                break;
            case "uk":
                str1 = "Оцініть цей додаток";
                str2 = "Якщо вам подобається цей додаток - не забудьте оцінити його у Google Play, це займе лише хвилину вашого часу. Дякуємо за вашу підтримку!";
                str3 = "Оцінити зараз";
                str4 = "Нагадати пізніше";
                str5 = "Ні, дякую";
                break;
            case "fa":
                str1 = "\u0628\u0647 \u0627\u067e \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f";
                str2 = "\u0627\u06af\u0631 \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u064a\u0646 \u0627\u067e \u0644\u0630\u062a \u0645\u064a \u0628\u0631\u064a\u062f \u062f\u0631\u0635\u0648\u0631\u062a \u0627\u0645\u0643\u0627\u0646 \u0628\u0647 \u0645\u0627 \u0627\u0645\u062a\u064a\u0627\u0632 \u062f\u0647\u064a\u062f . \u0628\u064a\u0634\u062a\u0631 \u0627\u0632 \u0686\u0646\u062f \u062f\u0642\u064a\u0642\u0647 \u0632\u0645\u0627\u0646 \u0646\u0645\u064a \u0628\u0631\u062f. \u0645\u0645\u0646\u0648\u0646 \u0627\u0632 \u062d\u0645\u0627\u062a \u0634\u0645\u0627.";
                str3 = "\u0627\u0644\u0627\u0646 \u0627\u0645\u062a\u064a\u0627\u0632 \u0645\u064a \u062f\u0647\u0645";
                str4 = "\u0628\u0639\u062f\u0627 \u064a\u0627\u062f \u0622\u0648\u0631\u064a \u0643\u0646";
                str5 = "\u0646\u0647 \u0645\u0645\u0646\u0648\u0646";
                break;
            case "tr":
                str1 = "Bu uygulamaya puan verin";
                str2 = "Eğer bu uygulamayı beğendiyseniz birkaç dakikanızı ayırarak puan verir miydiniz? Bir dakikadan fazla sürmeyecek. Desteğiniz için teşekkür ederiz!";
                str3 = "Puan ver";
                str4 = "Belki daha sonra";
                str5 = "Hayır";
                break;
            // Only the language is compared, so every Chinese region and script gets this one
            // text.
            case "zh":
                str1 = "給五顆星評價的鼓勵？";
                str2 = "如果你喜歡這個 App，希望你能給予五顆星的評價，讓更多人下載使用它！";
                str3 = "給五顆星";
                str4 = "稍候提醒我";
                str5 = "不，謝謝";
                break;
            default:
                str1 = "Rate this app";
                str2 = "If you enjoy playing this app, would you mind taking a moment to rate it? It won\'t take more than a minute. Thanks for your support!";
                str3 = "Rate It Now";
                str4 = "Remind Me Later";
                str5 = "No, Thanks";
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppRaterDialogTheme);
        builder.setTitle(str1);
        builder.setMessage(str2);
        builder.setPositiveButton(str3, (dialog, which) -> {
            // Cleared before leaving for the store, so the prompt does not return even if the
            // store fails to open.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showRater", false);
            editor.apply();
            String str = activity.getPackageName();
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + str)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + str)));
            }
        });

        builder.setNegativeButton(str4, (dialog, which) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("lastRemindMeLater", System.currentTimeMillis());
            editor.apply();
        });

        builder.setNeutralButton(str5, (dialog, which) -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showRater", false);
            editor.apply();
        });

        builder.create().show();
    }

    /**
     * Call this on each launch or visit; each call while showRater is true counts as one use. A
     * user becomes eligible after 7 whole days since the first call, or after 10 earlier calls,
     * whichever comes first. Example: the 11th call reads a counter of 10 and qualifies even on
     * day 0.
     */
    public final void checkAndPrompt() {
        // This path never clears showRater, so from here the only limit is the six-hour spacing
        // between review requests.
        if (Build.VERSION.SDK_INT >= 21) {
            if (prefs.getBoolean("showRater", true)) {
                long millis = System.currentTimeMillis();
                long firstTimeStamp = prefs.getLong("firstTimeStamp", -1);
                // On the first call ever, this moment becomes day 0.
                if (firstTimeStamp < 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("firstTimeStamp", millis);
                    editor.apply();
                    firstTimeStamp = millis;
                }
                // Integer division floors: 6 days 23 hours counts as 6, not yet 7.
                long diasDesdePrimIni = (millis - firstTimeStamp) / oneDayMills;

                // Read before this call's increment, so the first call sees 0.
                int cuantasVeces = prefs.getInt("promptsCounter", 0);

                long lastCheckTime = prefs.getLong("lastCheckMills", 0);
                if (System.currentTimeMillis() - lastCheckTime > oneQuarterPromptCheckMills) { // more than six hours
                    if (diasDesdePrimIni >= daysToCheckRateAgain || cuantasVeces >= promptsToCheckRateAgain) {
                        ReviewManager reviewManager = ReviewManagerFactory.create(this.activity);
                        // Whether Play actually shows the review sheet is up to Play. A failed
                        // request is ignored and no dialog replaces it.
                        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                                Task<Void> flow = reviewManager.launchReviewFlow(this.activity, reviewInfo);
                                flow.addOnCompleteListener( it -> {
                                    // nothing to do once the review flow has finished
                                });
                            }

                        });
                        // Written right away, before the review task finishes, so even a failed
                        // request waits six hours before the next try.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("lastCheckMills", millis);
                        editor.apply();
                    }
                }
                // Counted on every call, whether or not a review was requested.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("promptsCounter", cuantasVeces + 1);
                editor.apply();
            }
        } else {
            if (prefs.getBoolean("showRater", true)) {
                long remindLater = prefs.getLong("lastRemindMeLater", -1);
                // Once "later" has been chosen, only the three-day wait applies and the counter
                // stops advancing. The prompt then shows on every call until a button is pressed
                // again, because only a button press changes these preferences.
                if (remindLater > 0) {
                    long millis = System.currentTimeMillis();
                    long dias = (millis - remindLater) / oneDayMills;

                    if (dias >= 3) { // every 3 days
                        showRatePrompt();
                    }
                } else {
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
     * 86,400,000 ms.
     */
    private static final long oneDayMills = 1000L * 60L * 60L * 24L;
    /**
     * 21,600,000 ms. A lastCheckMills of 0, meaning never set, always passes this check.
     */
    private static final long oneQuarterPromptCheckMills = 1000L * 60L * 60L * 6L;
    private static final int promptsToCheckRateAgain = 10;
    private static final long daysToCheckRateAgain = 7L;
}
