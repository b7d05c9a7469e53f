/*
 * Displays the app's logged analytics events in a searchable list for test options. The activity
 * reads the events once from the application's logger and passes them, with its own finish
 * callback, to a Compose screen. That screen keeps two pieces of remembered state, the search text
 * and the events the user has expanded, and recomputes the filtered list on each recomposition.
 * The list view draws a back button, a search field and a lazy list of rows, and tapping a row
 * toggles whether its parameters are shown.
 */
package com.alravik.android.news.settings.test_options

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alravik.android.news.NewsApplication
import com.alravik.android.news.core.analytics.AnalyticsEvent

/**
 * Shows the analytics events that the app has logged.
 */
class ActivityAnalyticsLogger : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events arrive as a plain list rather than Compose state, so events logged while this
        // screen is open do not cause it to recompose.
        val events = (application as NewsApplication).analyticsEventLogger.getEvents()
        // Passing the activity's finish as the callback makes the back button close this screen.
        setContent { AnalyticsEventScreen(events, ::finish) }
    }
}

@Composable
fun AnalyticsEventScreen(events: List<AnalyticsEvent>, onFinish: () -> Unit) {
    // remember keeps the query across recompositions but not across configuration changes such as
    // rotation.
    val searchQuery = remember { mutableStateOf(TextFieldValue("")) }
    // A state list makes adding or removing an event trigger recomposition, and membership is
    // checked by AnalyticsEvent equality, so events that compare equal expand and collapse
    // together.
    val expandedEvents = remember { mutableStateListOf<AnalyticsEvent>() }
    // Matching is a case-insensitive substring test on the event name, so "VIEW" matches
    // "screen_view", and an empty query keeps every event because every string contains "".
    EventListView(
        events = events.filter { it.eventName.contains(searchQuery.value.text, ignoreCase = true) },
        searchQuery = searchQuery.value,
        onSearchQueryChange = { searchQuery.value = it },
        expandedEvents = expandedEvents,
        onEventClick = { event ->
            if (expandedEvents.contains(event)) {
                // A second tap on an expanded event collapses it again.
                expandedEvents.remove(event)
            } else {
                expandedEvents.add(event)
            }
        },
        onFinish = onFinish // Pass the callback to the EventListView
    )
}


@Composable
fun EventListView(
    events: List<AnalyticsEvent>,
    searchQuery: TextFieldValue,
    onSearchQueryChange: (TextFieldValue) -> Unit,
    expandedEvents: List<AnalyticsEvent>,
    onEventClick: (AnalyticsEvent) -> Unit,
    onFinish: () -> Unit
) {
    // The column fills the screen, and the lazy list below it takes whatever height remains.
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background).padding(16.dp)) {
        IconButton(onClick = onFinish) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
        Text("Analytics Events", style = MaterialTheme.typography.h5)
        Spacer(modifier = Modifier.height(16.dp))
        // The field has no built-in styling, so the border, padding, clip and white background
        // together give it its look.
        BasicTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.Black, RoundedCornerShape(8.dp))
                .padding(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(8.dp).align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The placeholder sits in the same row as the input and is shown only while
                    // the query text is empty.
                    if (searchQuery.text.isEmpty()) {
                        Text("Search events...", color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f))
                    }
                    innerTextField()
                }
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each row decides whether it is expanded by searching expandedEvents, which is a
            // linear scan per visible row.
            items(events) { event ->
                EventItem(
                    event = event,
                    isExpanded = expandedEvents.contains(event),
                    onEventClick = { onEventClick(event) }
                )
            }
        }
    }
}

@Composable
fun EventItem(event: AnalyticsEvent, isExpanded: Boolean, onEventClick: () -> Unit) {
    // The whole row is clickable, so tapping the name, the date or any parameter toggles the row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEventClick() }
            .padding(vertical = 8.dp)
    ) {

        Column {
            SelectionContainer {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Giving both texts weight 1f splits the width evenly, and the date is
                    // right-aligned within its half.
                    Text(text = event.eventName, modifier = Modifier.weight(1f))
                    Text(text = event.formattedDate, modifier = Modifier.weight(1f), textAlign = TextAlign.End)
                }
            }

            if (isExpanded) {
                SelectionContainer {
                    Column(modifier = Modifier.padding(start = 16.dp, top = 4.dp)) {
                        // Each parameter becomes its own row, with the key in bold followed by its
                        // value.
                        event.params.forEach { (key, value) ->
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text("$key: ", fontWeight = FontWeight.Bold)
                                Text(value)
                            }
                        }
                    }
                }
            }
            // The divider is drawn whether or not the row is expanded, so it always closes off the
            // row.
            Divider()
        }
    }
}
